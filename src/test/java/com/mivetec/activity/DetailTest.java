/*
 * Robolectric tests of DetailActivity opened with each bean type, and of the comment and reply
 * screens it starts. open builds the "info" extra through AboutActivity.infoCase. The helpers read
 * the page HTML, the comment list and text labels, while praise, comment and reply results are
 * awaited on the main looper.
 */
package com.mivetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetec.AppTestBase;
import com.mivetec.beans.Classroom;
import com.mivetec.beans.Photographer;
import com.mivetec.beans.Photography;
import com.mivetec.beans.PingLing;
import com.mivetec.beans.Shooting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {
	static final String HTML = "<p>活动说明</p>";
	/**
	 * The body as Base64, the form carried by the event, lesson and photographer beans; the page
	 * must show it decoded.
	 */
	static final String B64 = Base64.encodeToString(HTML.getBytes(), Base64.DEFAULT);

	/** DetailActivity as the screens start it: extra "info" = infoCase(bean). */
	private DetailActivity open(Object bean) {
		// The AboutActivity is only created and never set up, since infoCase is all that is used
		// from it.
		Intent intent = new Intent().putExtra("info", Robolectric.buildActivity(AboutActivity.class).get().infoCase(bean));
		return launch(DetailActivity.class, intent);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String page(DetailActivity d) {
		return shadowOf((WebView) d.findViewById(R.id.item_detail)).getLastLoadDataWithBaseURL().data;
	}

	private static ListView list(DetailActivity d) {
		return (ListView) d.findViewById(R.id.listview);
	}

	/** The comment with this text in the list as last loaded, or -1. */
	private static int row(DetailActivity d, String content) {
		ListAdapter a = list(d).getAdapter();
		// The adapter is null until comments load, and the loop treats that as no match.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (content.equals(((PingLing) a.getItem(i)).getPing_Content())) {
				return i;
			}
		}
		return -1;
	}

	private static void waitForPraise(DetailActivity d, String count) {
		click(d, R.id.praise);
		waitFor(() -> count.equals(text(d, R.id.item_collection_count)));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsWorkDateCommentsPraiseAndImage() {
		Shooting s = new Shooting();
		s.setShoo_No("S1");
		s.setShoo_Img("images/work1.png");
		s.setShoo_Content("清晨六点上山");
		// AddDate is in /Date(n)/ form. The shown time is matched only by pattern, because its
		// text depends on the default zone.
		s.setAddDate("/Date(1450864000000)/");
		s.setZambia(12);
		DetailActivity d = open(s);
		// A work's content is shown as given, not decoded.
		assertEquals("清晨六点上山", page(d));
		assertTrue(text(d, R.id.item_time).matches("2015-12-2\\d \\d\\d:\\d\\d"));
		waitFor(() -> list(d).getAdapter() != null);
		int n = list(d).getAdapter().getCount();
		assertTrue(n >= 2);
		// The comment count label must equal the number of loaded comments.
		assertEquals(n + "", text(d, R.id.item_comment_count));
		// Zambia 12 plus one praise click gives 13; waitForPraise also checks the success toast.
		waitForPraise(d, "13");
		// Tapping the picture starts ImageDisplayActivity with the image path as image_url, and
		// launching that screen shows the intent is accepted.
		click(d, R.id.item_iv);
		Intent img = nextStarted(d);
		assertEquals(ImageDisplayActivity.class.getName(), img.getComponent().getClassName());
		assertEquals("images/work1.png", img.getStringExtra("image_url"));
		launch(ImageDisplayActivity.class, img);
	}

	@Test
	public void infoCaseFitsEventsLessonsAndPhotographers() {
		Photography event = new Photography();
		event.setPho_No("E1");
		event.setPho_Content(B64);
		// The event's AddDate is a bare count and must be formatted; the lesson's is already text
		// and must show unchanged.
		event.setAddDate("1450864000000");
		event.setZambia(2);
		Classroom lesson = new Classroom();
		lesson.setClass_No("C1");
		lesson.setClass_Content(B64);
		lesson.setAddDate("2016-01-12 10:00");
		lesson.setZambia(7);
		DetailActivity d = open(event);
		assertEquals(HTML, page(d));
		assertTrue(text(d, R.id.item_time).startsWith("2015-12-2"));
		waitFor(() -> list(d).getAdapter() != null && list(d).getAdapter().getCount() >= 2);
		// One praise turns the event's Zambia 2 into 3, and the lesson's 7 into 8.
		waitForPraise(d, "3");
		DetailActivity c = open(lesson);
		assertEquals(HTML, page(c));
		assertEquals("2016-01-12 10:00", text(c, R.id.item_time));
		waitForPraise(c, "8");

		Photographer man = new Photographer();
		man.setPho_No("U2");
		man.setPho_Brief(B64);
		man.setAddDate("1450345600000");
		DetailActivity p = open(man);
		assertEquals(HTML, page(p));
		// For a photographer, the bottom bar and counts are hidden, and the works link passes the
		// photographer's number as UserReg_No.
		assertEquals(View.GONE, p.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.counts).getVisibility());
		click(p, R.id.item_works);
		Intent works = nextStarted(p);
		assertEquals(MyWorkActivity.class.getName(), works.getComponent().getClassName());
		assertEquals("U2", works.getStringExtra("UserReg_No"));
	}

	@Test
	public void commentAndReplyReloadTheList() {
		Shooting s = new Shooting();
		s.setShoo_No("S3");
		s.setShoo_Content("");
		s.setAddDate("1450864000000");
		DetailActivity d = open(s);
		waitFor(() -> list(d).getAdapter() != null);
		click(d, R.id.comment);
		Intent ci = nextStarted(d);
		CommentActivity c = launch(CommentActivity.class, ci);
		click(c, R.id.submit);
		// An empty submission is refused with the empty-content toast.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// The nanoTime suffix keeps the text unique, so row finds this comment and no older one
		// with the same words.
		String said = "好片" + System.nanoTime();
		((EditText) c.findViewById(R.id.comment)).setText(said);
		click(c, R.id.submit);
		waitFor(c::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// The two activities are built separately, so the result is handed to DetailActivity by
		// hand; it must then reload its comments.
		shadowOf(d).receiveResult(ci, Activity.RESULT_OK, null);
		waitFor(() -> row(d, said) >= 0);

		View item = list(d).getAdapter().getView(row(d, said), null, list(d));
		// The new comment shows the user name set by the base class and hides its reply line until
		// a reply exists.
		assertEquals("demo", ((TextView) item.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, item.findViewById(R.id.reply_content).getVisibility());
		item.findViewById(R.id.reply).performClick();
		Intent ri = nextStarted(d);
		ReplyActivity r = launch(ReplyActivity.class, ri);
		click(r, R.id.submit);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.comment)).setText("谢谢");
		click(r, R.id.submit);
		waitFor(r::isFinishing);
		shadowOf(d).receiveResult(ri, Activity.RESULT_OK, null);
		// After the second result, the reloaded row carries the reply, which is then shown behind
		// the reply-content prefix.
		waitFor(() -> "谢谢".equals(((PingLing) list(d).getAdapter().getItem(row(d, said))).getRecovery_content()));
		item = list(d).getAdapter().getView(row(d, said), null, list(d));
		assertEquals("回复内容:谢谢", ((TextView) item.findViewById(R.id.reply_content)).getText().toString());
	}
}
