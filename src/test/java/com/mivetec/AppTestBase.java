package com.mivetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivetec.beans.UserReg;
import com.mivetec.utils.Contents;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server once for the whole run and points Contents.BASE_URL at it; helpers to wait
 * for replies, which arrive on the main looper from background threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static StandInServer server;

	static {
		server = StandInServer.start(0);
		System.setProperty("mivetec.base_url", "http://127.0.0.1:" + server.port() + "/");
	}

	@Before
	public void signInDemo() {
		UserReg user = new UserReg();
		user.setUser_No("U1");
		user.setUser_Name("demo");
		Contents.setUser(user);
	}

	/** Runs the main looper until the condition holds (replies come from background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, null);
	}

	/** The activity that a click or reply started, as Android would launch it. */
	public static Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	public static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		assertTrue("no view " + id, v != null);
		v.performClick();
	}
}
