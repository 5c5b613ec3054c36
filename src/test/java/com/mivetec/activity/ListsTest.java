/*
 * Robolectric tests of the list screens: works, photographer search, events, classroom tabs, video
 * tabs and the signed-in user's works. ids reduces a loaded list to its numbers for order checks.
 * tap clicks a row and checks which activity was started, and detailOf reads the Info number
 * handed to DetailActivity.
 */
package com.mivetec.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivetec.AppTestBase;
import com.mivetec.beans.Classroom;
import com.mivetec.beans.Info;
import com.mivetec.beans.Shooting;
import com.mivetec.beans.Video;
import com.mivetec.utils.Contents;

import org.junit.Test;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ListsTest extends AppTestBase {

	static <T> List<String> ids(List<T> rows, Function<T, String> id) {
		return rows.stream().map(id).collect(Collectors.toList());
	}

	static Intent tap(Activity from, AdapterView<?> list, int position, Class<?> opens) {
		// Clicks by adapter position with a null view, since no child view is needed.
		list.performItemClick(null, position, 0);
		Intent next = nextStarted(from);
		assertEquals(opens.getName(), next.getComponent().getClassName());
		return next;
	}

	static String detailOf(Activity from, AdapterView<?> list, int position) {
		return ((Info) tap(from, list, position, DetailActivity.class).getSerializableExtra("info")).getOnlyID();
	}

	@Test
	public void worksPageReloadAndOpenWithCommentsAndPraise() {
		CircleFriendsActivity list = launch(CircleFriendsActivity.class);
		waitFor(() -> list.listInfo != null);
		List<Shooting> first = list.listInfo;
		List<String> shown = ids(first, Shooting::getShoo_No);
		assertTrue(shown.containsAll(asList("S6", "S1")));
		// A pull-down must bring a new list object holding the same numbers in the same order.
		HomeTest.pull(list.listview, 1);
		waitFor(() -> list.listInfo != first);
		assertEquals(shown, ids(list.listInfo, Shooting::getShoo_No));
		// Scrolling far down makes the following upward drag a pull from the end of the list.
		for (int i = 0; i < 10; i++) {
			list.listview.getRefreshableView().scrollListBy(400);
		}
		HomeTest.pull(list.listview, -1);
		// The pull-up must start a refresh; once it ends, the works are the same as before, with
		// none repeated.
		assertTrue(list.listview.isRefreshing());
		waitFor(() -> !list.listview.isRefreshing());
		assertEquals(shown, ids(list.listInfo, Shooting::getShoo_No));

		// Positions in this list view run one ahead of listInfo indexes, so the index of S1 is
		// shifted by one.
		Intent next = tap(list, list.listview.getRefreshableView(), shown.indexOf("S1") + 1,
				CircleFriendsDetailActivity.class);
		CircleFriendsDetailActivity detail = launch(CircleFriendsDetailActivity.class, next);
		waitFor(() -> detail.listInfo != null);
		List<String> comments = ids(detail.listInfo, p -> p.getPing_No());
		assertTrue(comments.containsAll(asList("L1", "L2")));
		List<?> loaded = detail.listInfo;
		detail.onPullUpToRefresh(detail.scrollview); // all comments come at once: they are listed once
		waitFor(() -> detail.listInfo != loaded);
		assertEquals(comments, ids(detail.listInfo, p -> p.getPing_No()));
		TextView count = detail.findViewById(R.id.item_collection_count);
		// Reading the count first keeps the check valid whatever total the server holds.
		int before = Integer.parseInt(count.getText().toString());
		click(detail, R.id.praise);
		waitForToast("点赞成功");
		assertEquals(before + 1 + "", count.getText().toString());
	}

	@Test
	public void photographerSearchOpensDetailWhoseWorksLinkListsTheirWorks() {
		SearchStationmasterActivity search = launch(SearchStationmasterActivity.class);
		waitFor(() -> search.listInfo1 != null && search.listInfo1.size() >= 3);
		// The name text and the address text together must narrow the results to one photographer,
		// U2.
		search.content.setText("林");
		search.address.setText("贵阳");
		click(search, R.id.search);
		waitFor(() -> search.listInfo1.size() == 1);
		Intent next = tap(search, search.gridview.getRefreshableView(), 0, DetailActivity.class);
		Info info = (Info) next.getSerializableExtra("info");
		assertEquals("U2", info.getOnlyID());

		DetailActivity detail = launch(DetailActivity.class, next);
		// Opened from search, the photographer detail shows the works link and hides the bottom
		// bar and counts.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.item_works).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.counts).getVisibility());
		click(detail, R.id.item_works);
		Intent works = nextStarted(detail);
		assertEquals("U2", works.getStringExtra("UserReg_No"));
		MyWorkActivity theirs = launch(MyWorkActivity.class, works);
		waitFor(() -> theirs.listInfo != null);
		assertEquals(asList("S6", "S1"), ids(theirs.listInfo, Shooting::getShoo_No));
	}

	@Test
	public void eventsListAllAndOpenDetail() {
		PhotographyListActivity events = launch(PhotographyListActivity.class);
		waitFor(() -> events.listInfo2 != null);
		assertEquals("摄影活动", ((TextView) events.findViewById(R.id.title)).getText().toString());
		// Opened without a type, the list has the generic title and all seven events, with E7
		// first.
		assertEquals(7, events.listInfo2.size());
		assertEquals("E7", detailOf(events, events.gridview.getRefreshableView(), 0));
	}

	@Test
	public void classroomBestAndFamousTabs() {
		ClassroomActivity room = launch(ClassroomActivity.class, new Intent().putExtra("Class_title", "作品鉴赏"));
		waitFor(() -> room.listInfo != null);
		// The first load gives C2, C1; the famous tab switches to C4, C3, and the best tab
		// switches back.
		assertEquals(asList("C2", "C1"), ids(room.listInfo, Classroom::getClass_No));
		click(room, R.id.famousPhoto);
		waitFor(() -> ids(room.listInfo, Classroom::getClass_No).equals(asList("C4", "C3")));
		assertEquals("C4", detailOf(room, room.gridview.getRefreshableView(), 0));
		click(room, R.id.bestPhoto);
		waitFor(() -> ids(room.listInfo, Classroom::getClass_No).equals(asList("C2", "C1")));
		room.Class_No = "none"; // a category with no lessons: its empty first page replaces the list
		// Calling the pull-down callback directly reloads the list without a touch drag.
		room.onPullDownToRefresh(room.gridview);
		waitFor(() -> room.listInfo.isEmpty());
	}

	@Test
	public void videoTabsAndTapHandsTheVideoToAViewer() {
		VideoListActivity videos = launch(VideoListActivity.class);
		waitFor(() -> videos.listInfo1 != null);
		assertEquals(asList("V2", "V1"), ids(videos.listInfo1, Video::getVideo_No));
		click(videos, R.id.collect);
		waitFor(() -> ids(videos.listInfo1, Video::getVideo_No).equals(asList("V4", "V3")));
		// A video tap starts an ACTION_VIEW intent whose data is BASE_URL plus the video's path
		// and whose type is video/mp4.
		videos.gridview.getRefreshableView().performItemClick(null, 0, 0);
		Intent view = nextStarted(videos);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Contents.BASE_URL + "videos/d.mp4", view.getData().toString());
		assertEquals("video/mp4", view.getType());
		click(videos, R.id.free);
		waitFor(() -> ids(videos.listInfo1, Video::getVideo_No).equals(asList("V2", "V1")));
		videos.onCompelete(201, "{\"Message\":\"出错了\"}"); // an error object is shown, not parsed as a list
		waitForToast("{\"Message\":\"出错了\"}");
		// After the error, the list from the free tab stays as it was.
		assertEquals(asList("V2", "V1"), ids(videos.listInfo1, Video::getVideo_No));
	}

	@Test
	public void myWorksAndRelatedListTheSignedInUsersWorks() {
		MyWorkActivity mine = launch(MyWorkActivity.class);
		MyCommentActivity related = launch(MyCommentActivity.class);
		// Both screens load for U1, the user the base class signs in, and neither may show S1, one
		// of U2's works.
		waitFor(() -> mine.listInfo != null && related.listInfo != null);
		for (List<Shooting> rows : asList(mine.listInfo, related.listInfo)) {
			List<String> shown = ids(rows, Shooting::getShoo_No);
			assertTrue(shown.containsAll(asList("S5", "S4")));
			assertFalse(shown.contains("S1"));
			Activity screen = rows == mine.listInfo ? mine : related;
			AdapterView<?> list = rows == mine.listInfo ? mine.listview.getRefreshableView()
					: related.listview.getRefreshableView();
			// The +1 again turns a listInfo index into a list view position.
			assertEquals("S4", detailOf(screen, list, shown.indexOf("S4") + 1));
		}
	}
}
