/*
 * Robolectric tests of smaller parts: the news asset page, a few screens checked only for
 * starting, the request path of Fragment2 and EmptyActivity with and without a network, CustMenus,
 * FileManager paths and DateUtil. The probe subclasses record what each reply carried, so a test
 * can wait on those fields while waitFor runs the main looper.
 */
package com.mivetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetec.activity.EmptyActivity;
import com.mivetec.activity.GuiAnNewsActivity;
import com.mivetec.activity.HomePageActivity;
import com.mivetec.activity.R;
import com.mivetec.activity.SearchProductListActivity;
import com.mivetec.activity.TitleTabActivity;
import com.mivetec.cache.CommonUtil;
import com.mivetec.cache.FileManager;
import com.mivetec.fragment.BaseFragment;
import com.mivetec.fragment.Fragment2;
import com.mivetec.utils.CustMenus;
import com.mivetec.utils.DateUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.TimeZone;

public class MiscTest extends AppTestBase {

	/**
	 * Keeps the what code and the "json" string of the last message handled; what stays -1 until
	 * one arrives.
	 */
	public static class FragmentProbe extends Fragment2 {
		public int what = -1;
		public String json;

		@Override
		public void handleMsg(Message msg) {
			what = msg.what;
			json = msg.getData().getString("json");
		}
	}

	public static class ActivityProbe extends EmptyActivity {
		int what = -1;

		@Override
		protected void handleMsg(Message msg) {
			what = msg.what;
		}
	}

	/**
	 * executePendingTransactions runs the commit at once, so the probe is attached before the test
	 * calls it rather than on a later looper pass.
	 */
	FragmentProbe hostedProbe() {
		FragmentActivity host = launch(FragmentActivity.class);
		FragmentProbe probe = new FragmentProbe();
		host.getSupportFragmentManager().beginTransaction().add(probe, "probe").commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return probe;
	}

	@Test
	public void newsPageShowsTheAssetAndGetFromAssetsReadsOne() throws Exception {
		GuiAnNewsActivity news = launch(GuiAnNewsActivity.class);
		WebView wv = news.findViewById(R.id.wv);
		// getFromAssets returns a file's text, or, for a missing file, the name it was given.
		assertEquals("file:///android_asset/guiannews.html", shadowOf(wv).getLastLoadedUrl());
		assertTrue(news.getFromAssets("guiannews.html").contains("<title>新闻资讯</title>"));
		assertEquals("missing.html", news.getFromAssets("missing.html"));
	}

	@Test
	public void unlinkedScreensOpenAndHomePageWiresItsEventButton() {
		HomePageActivity home = launch(HomePageActivity.class);
		// HomePageActivity must wire its event button; the other three screens are only launched
		// to show that they start.
		assertTrue(home.findViewById(R.id.activity_id).hasOnClickListeners());
		launch(EmptyActivity.class);
		launch(TitleTabActivity.class);
		launch(SearchProductListActivity.class);
	}

	@Test
	public void fragmentGetDataShowsTheDialogAndDeliversTheReply() {
		FragmentProbe probe = hostedProbe();
		probe.getData("GET", 7, "api/Shooting/1?sum=1", null);
		// getData shows a ProgressDialog with the request message first, and that dialog must
		// close after the reply is handled.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请求中", shadowOf(dialog).getMessage().toString());
		waitFor(() -> probe.what == 7);
		assertTrue(probe.json.startsWith("[{"));
		waitFor(() -> !dialog.isShowing());
	}

	@Test
	public void withoutANetworkFragmentAndActivityToastAndGetTagError() {
		FragmentProbe probe = hostedProbe();
		ActivityProbe screen = launch(ActivityProbe.class);
		// Clearing the active network on the shared ConnectivityManager affects both callers. Each
		// must then get TAG_ERROE instead of 7 and toast the no-network string.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String noNet = screen.getString(R.string.no_wifi_or_open_mobile_data);
		probe.getData("GET", 7, "api/Shooting/1", null);
		waitFor(() -> probe.what == BaseFragment.TAG_ERROE);
		assertEquals(noNet, ShadowToast.getTextOfLatestToast());
		// The reset makes the next check see only the activity's toast, not the fragment's.
		ShadowToast.reset();
		screen.getData("GET", 7, "api/Shooting/1", null);
		waitFor(() -> screen.what == EmptyActivity.TAG_ERROE);
		assertEquals(noNet, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void custMenusBuildsOneItemPerTitleAndAClickHidesIt() throws Exception {
		// CustMenus fills the child with id layout_subcustommenu of the view it is given. The JSON
		// uses unquoted keys and single quotes, which org.json accepts.
		FrameLayout view = new FrameLayout(RuntimeEnvironment.getApplication());
		LinearLayout items = new LinearLayout(view.getContext());
		items.setId(R.id.layout_subcustommenu);
		view.addView(items);
		new CustMenus(view.getContext(), view, new JSONArray("[{title:'最新'},{title:'最热'},{title:'推荐'}]"), 480, 80);
		assertEquals(3, items.getChildCount());
		for (int i = 0; i < 3; i++) {
			View item = items.getChildAt(i);
			// Each title is two characters, so item i shows characters 2i to 2i+2 of the joined
			// titles; for example, i = 1 takes 2 to 4, the second title.
			assertEquals("最新最热推荐".substring(2 * i, 2 * i + 2),
					((TextView) item.findViewById(R.id.pop_item_textView)).getText().toString());
			assertEquals(i == 2 ? View.GONE : View.VISIBLE, item.findViewById(R.id.pop_item_line).getVisibility());
		}
		// Clicking an item, here the middle one, must hide the menu view.
		items.getChildAt(1).performClick();
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void fileManagerPathsAndRootPermission() throws Exception {
		for (boolean sd : new boolean[] { false, true }) {
			// Paths are checked with external storage removed, then mounted; only the mounted form
			// ends with a slash.
			ShadowEnvironment.setExternalStorageState(sd ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
			String root = CommonUtil.getRootFilePath() + "com.zn.interact/files/", end = sd ? "/" : "";
			assertEquals(root + "picture" + end, FileManager.getSavePictureFilePath());
			assertEquals(root + "sound" + end, FileManager.getSaveSoundFilePath());
			assertEquals(root + "rec" + end, FileManager.getSaveRecFilePath());
		}
		// The name holds a space and an apostrophe. The mode must become rwxrwxrwx if the call
		// reports success and stay owner-only otherwise, so either outcome passes.
		File f = File.createTempFile("root perm's", ".txt");
		Files.setPosixFilePermissions(f.toPath(), PosixFilePermissions.fromString("rw-------"));
		boolean granted = FileManager.getRootPermission(f.getPath());
		String mode = PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
		assertEquals(granted ? "rwxrwxrwx" : "rw-------", mode);
		f.delete();
	}

	@Test
	public void dateUtilFormatsMillisInTheDefaultZoneAndPassesOtherText() {
		TimeZone before = TimeZone.getDefault();
		// A fixed zone makes the expected text fixed, and finally restores the default for later
		// tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// A bare count and its /Date(n)/ form give the same text; a formatted date and the
			// empty string come back unchanged.
			assertEquals("2014-05-14 00:53", DateUtil.getSMillon("1400000000000"));
			assertEquals("2014-05-14 00:53", DateUtil.getSMillon("/Date(1400000000000)/"));
			assertEquals("2014-05-14", DateUtil.getSMillon("2014-05-14"));
			assertEquals("", DateUtil.getSMillon(""));
		} finally {
			TimeZone.setDefault(before);
		}
	}
}
