/*
 * Checks the user's own screens: the home page with its links and logout, setting the avatar from
 * a picked and cropped picture or from the camera, editing the profile, changing the password,
 * publishing a work and the two text pages. Tests that change what the server keeps first call
 * signUp. It registers a fresh name through the register screen and signs it in through signIn, so
 * Contents.getUser() then holds that user. signIn clears the kept user and waits for the login
 * screen to finish, so later reads see the server's record. The home and avatar tests use the user
 * already signed in, whose account shows as demo.
 */
package com.mivetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivetec.AppTestBase;
import com.mivetec.beans.Shooting;
import com.mivetec.beans.UserReg;
import com.mivetec.utils.Contents;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ProfileTest extends AppTestBase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void signIn(String name, String password) {
		// Clearing the kept user first means any user present afterwards comes from this login.
		Contents.setUser(null);
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		click(login, R.id.loginbutton);
		// The login screen finishes only after a successful sign-in, as SignInTest shows with a
		// wrong password, so waiting for it leaves Contents.getUser() ready.
		waitFor(login::isFinishing);
	}

	/** A new user, registered and signed in through the app's own screens. */
	private static String signUp() {
		// nanoTime makes the name new on each run, since a taken name is refused. The 7-character
		// password is above the register screen's minimum of 6.
		String name = "p" + System.nanoTime();
		RegisterActivity reg = launch(RegisterActivity.class);
		((CheckBox) reg.findViewById(R.id.cb)).setChecked(true);
		type(reg, R.id.username, name);
		type(reg, R.id.password, "secret1");
		click(reg, R.id.loginbutton);
		waitForToast("注册成功");
		signIn(name, "secret1");
		return name;
	}

	@Test
	public void myHomeShowsTheUserLinksOnAndLogsOut() {
		// Set before launch so the home screen reads them when it is created; the sex line ends
		// with the value after its label.
		Contents.getUser().setSex("男");
		Contents.getUser().setUser_Img("images/avatar1.png");
		MyHomeActivity home = launch(MyHomeActivity.class);
		assertEquals("demo", text(home, R.id.my_account));
		assertTrue(text(home, R.id.my_sex).endsWith("男"));
		ImageView head = (ImageView) home.findViewById(R.id.my_head);
		// The avatar first shows the image_loading placeholder; the wait ends once the picture
		// from User_Img has replaced it.
		waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.image_loading);
		// links and screens are parallel arrays: the i-th button must start the i-th screen.
		int[] links = { R.id.edituserdata, R.id.mylist, R.id.myphoto, R.id.mycomment, R.id.about, R.id.software_use_explain };
		Class<?>[] screens = { AlterUserData.class, OrderListActivity.class, MyWorkActivity.class,
				MyCommentActivity.class, AboutActivity.class, SoftwareUseExplainActivity.class };
		for (int i = 0; i < links.length; i++) {
			click(home, links[i]);
			assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
		// Logout clears the kept user, opens the login screen and finishes home.
		click(home, R.id.logout);
		assertNull(Contents.getUser());
		assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void avatarTapCropsAPickedPictureOrStartsTheCamera() {
		// Marks external storage as mounted, which the camera path below uses for its picture
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyHomeActivity home = launch(MyHomeActivity.class);
		ImageView head = (ImageView) home.findViewById(R.id.my_head);
		click(home, R.id.my_head);
		// Item 1 of the avatar dialog picks a picture; item 0, used further down, opens the
		// camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// The pick asks for any image with request code 1. Its result, a content URI, is answered
		// by a crop request (code 4) for that same URI.
		assertEquals(Intent.ACTION_PICK + "|image/*|1", pick.intent.getAction() + "|" + pick.intent.getType() + "|"
				+ pick.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP|" + picked + "|4", crop.intent.getAction() + "|"
				+ crop.intent.getData() + "|" + crop.requestCode);
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result's data extra, a 150×150 bitmap, becomes the avatar and is also kept
		// Base64-encoded in home.result.
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(head.getDrawable() instanceof BitmapDrawable);
		assertTrue(shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.image_loading);
		assertTrue(Base64.decode(home.result, Base64.DEFAULT).length > 0);
		click(home, R.id.my_head);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult take = shadowOf(home).getNextStartedActivityForResult();
		// The camera uses request code 2 and is told to write to the file at picFileFullName,
		// whose folder must already exist.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + "|2", take.intent.getAction() + "|" + take.requestCode);
		File file = new File(home.picFileFullName);
		assertEquals(Uri.fromFile(file), take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertTrue(file.getParentFile().isDirectory());
	}

	@Test
	public void profileEditsAreKeptByTheServer() {
		String name = signUp();
		AlterUserData alter = launch(AlterUserData.class);
		click(alter, R.id.change_password);
		assertEquals(ChangePasswordActivity.class.getName(), nextStarted(alter).getComponent().getClassName());
		type(alter, R.id.sex, "女");
		type(alter, R.id.address, "凯里");
		type(alter, R.id.phone, "13900000000");
		type(alter, R.id.qq, "20002");
		type(alter, R.id.signature, "只拍风光");
		click(alter, R.id.submit);
		// After submit, the kept user already has the new area. Signing in again reads the profile
		// back from the server, which shows that every field was stored.
		waitFor(alter::isFinishing);
		assertEquals("凯里", Contents.getUser().getArea());
		signIn(name, "secret1");
		UserReg kept = Contents.getUser();
		assertEquals("女|凯里|13900000000|20002|只拍风光", kept.getSex() + "|" + kept.getArea() + "|"
				+ kept.getUser_Mobile() + "|" + kept.getUser_QQ() + "|" + kept.getSignature());
	}

	@Test
	public void changePasswordChecksThenTheServerAnswers() {
		String name = signUp();
		ChangePasswordActivity change = launch(ChangePasswordActivity.class);
		// Each row holds the old password, the new one, its repeat and the expected toast. These
		// refusals come before any request, so the toast is read at once.
		String[][] cases = { { "", "n1", "n1", "旧密码不能为空" }, { "secret1", "", "", "新密码不能为空" },
				{ "secret1", "n1", "n2", "两次输入的密码不一致!" } };
		for (String[] c : cases) {
			type(change, R.id.used_password, c[0]);
			type(change, R.id.new_password, c[1]);
			type(change, R.id.affirm_password, c[2]);
			click(change, R.id.change_password);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// A wrong old password passes the screen's checks and is refused by the server, so its
		// toast is awaited.
		type(change, R.id.used_password, "wrong1");
		type(change, R.id.affirm_password, "n1");
		type(change, R.id.new_password, "n1");
		click(change, R.id.change_password);
		waitForToast("旧密码错误");
		type(change, R.id.used_password, "secret1");
		// & and # would split or cut a query string if sent unencoded. Signing in with this
		// password afterwards shows it was stored intact.
		type(change, R.id.new_password, "n1&#");
		type(change, R.id.affirm_password, "n1&#");
		click(change, R.id.change_password);
		waitForToast("修改成功");
		signIn(name, "n1&#");
		assertEquals(name, Contents.getUser().getUser_Name());
	}

	@Test
	public void publishedWorkShowsInMyWorks() {
		signUp();
		InfoDiffusionActivity publish = launch(InfoDiffusionActivity.class);
		// A title alone is refused with 内容不能为空, and the screen stays open.
		type(publish, R.id.name, "夜色");
		click(publish, R.id.submit);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
		type(publish, R.id.content, "甲秀楼的夜景");
		click(publish, R.id.submit);
		waitFor(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		MyWorkActivity works = launch(MyWorkActivity.class);
		// The works sit in a pull-to-refresh view, so the adapter is read from its inner ListView.
		ListView list = ((PullToRefreshListView) works.findViewById(R.id.listview)).getRefreshableView();
		// Position 1 is read, so the wait needs more than one entry; a newly signed-up user has
		// only this one work.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		Shooting s = (Shooting) list.getAdapter().getItem(1);
		assertEquals("夜色|甲秀楼的夜景", s.getShoo_Title() + "|" + s.getShoo_Content());
	}

	@Test
	public void textPagesShowTheirText() {
		AboutActivity about = launch(AboutActivity.class);
		assertEquals("关于我们", text(about, R.id.title));
		// Both pages show string resources, compared with the resource itself rather than a copy
		// of its text.
		assertEquals(about.getString(R.string.about_text), text(about, R.id.content));
		SoftwareUseExplainActivity use = launch(SoftwareUseExplainActivity.class);
		assertEquals(use.getString(R.string.use_explain_text), text(use, R.id.content));
		click(use, R.id.back);
		assertTrue(use.isFinishing());
	}
}
