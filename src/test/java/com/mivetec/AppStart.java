package com.mivetec;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.mivetec.activity.IndexActivity;
import com.mivetec.activity.R;
import com.mivetec.utils.Contents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command (mvn -q test -Dtest=AppStart). Runs the app under Robolectric as its
 * host against the stand-in server: launches the manifest's launcher activity, signs in with the seeded account
 * through the screen's own views, and prints the screen reached and the items the home screen loaded.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Contents.setUser(null);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mivetec.activity");
		Activity login = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("started " + login.getClass().getSimpleName() + " on " + Contents.BASE_URL);
		((EditText) login.findViewById(R.id.username)).setText("demo");
		((EditText) login.findViewById(R.id.password)).setText("demo123");
		login.findViewById(R.id.loginbutton).performClick();
		waitFor(login::isFinishing);
		Intent next = nextStarted(login);
		IndexActivity home = launch(IndexActivity.class, next);
		System.out.println("signed in as " + Contents.getUser().getUser_Name() + ", reached "
				+ home.getClass().getSimpleName());
		int[] grids = { R.id.gridview_work, R.id.gridview_style, R.id.gridview };
		String[] names = { "works", "photographers", "photography events" };
		waitFor(() -> {
			for (int id : grids) {
				if (((GridView) home.findViewById(id)).getAdapter() == null) {
					return false;
				}
			}
			return true;
		});
		for (int i = 0; i < grids.length; i++) {
			GridView grid = home.findViewById(grids[i]);
			StringBuilder items = new StringBuilder();
			for (int p = 0; p < grid.getAdapter().getCount(); p++) {
				items.append(p == 0 ? "" : ", ").append(grid.getAdapter().getView(p, null, grid)
						.<android.widget.TextView>findViewById(R.id.item_detail).getText());
			}
			System.out.println(names[i] + ": " + items);
		}
		android.view.ViewGroup carousel = home.findViewById(R.id.index_product_images_container);
		waitFor(() -> ((android.support.v4.view.ViewPager) carousel).getAdapter() != null);
		System.out.println("carousel pages: " + ((android.support.v4.view.ViewPager) carousel).getAdapter().getCount());
	}
}
