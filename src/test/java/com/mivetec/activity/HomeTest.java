/*
 * Robolectric tests of IndexActivity: the image carousel and its dots, the three grids and the
 * detail intents they send, pull-to-refresh, the popup menus, the bottom bar and the event-type
 * buttons. openHome waits until the three lists are loaded and the indicator has four dots. opens
 * and tapFirst click a view and check which activity was started, and ListsTest reuses pull on
 * other refreshable views.
 */
package com.mivetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetec.AppTestBase;
import com.mivetec.beans.Info;
import com.mivetec.beans.Photography;
import com.mivetec.widgets.JazzyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class HomeTest extends AppTestBase {

	static IndexActivity openHome() {
		IndexActivity home = launch(IndexActivity.class);
		waitFor(() -> home.listInfo1 != null && home.listInfo2 != null && home.listInfo3 != null
				&& ((LinearLayout) home.findViewById(R.id.index_product_images_indicator)).getChildCount() == 4);
		return home;
	}

	static Intent opens(IndexActivity home, View v, Class<?> cls) {
		v.performClick();
		Intent next = nextStarted(home);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Drags the view by touch, down (1) or up (-1), far enough to release a refresh. */
	static void pull(View v, int direction) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// Moves in 4-pixel steps while less than 400 pixels from the start. For example, with
		// direction -1, y runs 300, 296, ... down to -96, and the finger lifts at -100.
		for (int y = 300; Math.abs(y - 300) < 400; y += 4 * direction) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300 + 400 * direction, 0));
	}

	static Info tapFirst(IndexActivity home, int grid) {
		GridView g = home.findViewById(grid);
		assertTrue(g.getAdapter().getCount() > 0);
		// A null view is enough, because the grid routes the click by position to its item click
		// listener.
		g.performItemClick(null, 0, 0);
		Intent next = nextStarted(home);
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail intent's Info is returned so callers can compare its number.
		return (Info) next.getSerializableExtra("info");
	}

	@Test
	public void homeShowsCarouselAndGridsRefreshesAndOpensDetails() {
		IndexActivity home = openHome();
		JazzyViewPager pager = home.findViewById(R.id.index_product_images_container);
		LinearLayout dots = home.findViewById(R.id.index_product_images_indicator);
		assertEquals(0, pager.getCurrentItem());
		// Three seconds of main-looper time must move the carousel one page, with the pressed dot
		// following it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.jazz_pressed, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.jazz_default, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// The second page's view opens the product screen with that page's fixed product type id.
		assertEquals("33e97269-e54a-41c1-af89-f2af751e4f70",
				opens(home, pager.findViewFromObject(1), ProductSalesTabHostActivity.class).getStringExtra("PrutcType_no"));

		// The works grid opens its first work, the photographer grid opens U4 with isComment
		// false, and the event grid opens E7.
		assertEquals(home.listInfo3.get(0).getShoo_No(), tapFirst(home, R.id.gridview_work).getOnlyID());
		Info photographer = tapFirst(home, R.id.gridview_style);
		assertEquals("U4", photographer.getOnlyID());
		assertFalse(photographer.isComment());
		assertEquals("E7", tapFirst(home, R.id.gridview).getOnlyID());

		// The old adapters are kept by reference, and a pull-down must replace all three with new
		// ones.
		Object works = home.worksAdapter, photographers = home.photographerAdapter, events = home.photographyAdapter;
		pull(home.pullToRefreshScrollView, 1);
		waitFor(() -> home.worksAdapter != works && home.photographerAdapter != photographers
				&& home.photographyAdapter != events);
		assertNotSame(works, ((GridView) home.findViewById(R.id.gridview_work)).getAdapter());
	}

	@Test
	public void closingHomeStopsTheCarousel() {
		// Built through the controller so the test can pause, stop and destroy it.
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity home = controller.get();
		// Once mHandler has a what-1 message queued, closing the screen must leave none queued.
		waitFor(() -> home.mHandler.hasMessages(1));
		controller.pause().stop().destroy();
		assertFalse(home.mHandler.hasMessages(1));
	}

	@Test
	public void popupBottomBarAndMoreLinksOpenTheirScreens() {
		IndexActivity home = launch(IndexActivity.class);
		// test2 shows ppoWindow. Its three entries, the bottom bar buttons and the three more
		// links each open their own screen.
		click(home, R.id.test2);
		assertTrue(home.ppoWindow.isShowing());
		View menu = home.ppoWindow.getContentView();
		opens(home, menu.findViewById(R.id.gn), ClassroomActivity.class);
		opens(home, menu.findViewById(R.id.video), VideoListActivity.class);
		opens(home, menu.findViewById(R.id.guianNews), GuiAnNewsActivity.class);
		opens(home, home.findViewById(R.id.publish), InfoDiffusionActivity.class);
		opens(home, home.findViewById(R.id.bottomproduct), ProductSalesTabHostActivity.class);
		opens(home, home.findViewById(R.id.bottom_home), MyHomeActivity.class);
		opens(home, home.findViewById(R.id.work_more), CircleFriendsActivity.class);
		opens(home, home.findViewById(R.id.good_more), SearchStationmasterActivity.class);
		opens(home, home.findViewById(R.id.more), PhotographyListActivity.class);
	}

	/** Each event button, in its label's order, opens the list of just that type's events. */
	@Test
	public void eventButtonsListTheirOwnType() {
		IndexActivity home = launch(IndexActivity.class);
		// Event numbers expected for each button, in button order.
		List<List<String>> events = Arrays.asList(Arrays.asList("E2", "E1"), Arrays.asList("E4", "E3"),
				Arrays.asList("E5"), Arrays.asList("E6"), Arrays.asList("E7"));
		for (int i = 1; i <= 5; i++) {
			click(home, R.id.activity_id);
			// Each pass reopens the popup and takes the button whose id is the base id plus i.
			Button b = home.popupWindow.getContentView().findViewById(2131099819 + i);
			Intent next = opens(home, b, PhotographyListActivity.class);
			// The label travels as Type_Name, becomes the list's title and limits the list to that
			// type's events.
			assertEquals(b.getText().toString(), next.getStringExtra("Type_Name"));
			PhotographyListActivity list = launch(PhotographyListActivity.class, next);
			waitFor(() -> list.listInfo2 != null);
			assertEquals(b.getText(), ((TextView) list.findViewById(R.id.title)).getText());
			assertEquals(events.get(i - 1),
					list.listInfo2.stream().map(Photography::getPho_No).collect(Collectors.toList()));
		}
	}
}
