/*
 * Covers the login and register screens and the server's answers to them. typeIn and register fill
 * the fields directly and tap the button. Refusals of empty or short entries are read from the
 * latest toast at once, while server answers (wrong password, taken name, success) are awaited
 * with waitForToast. Signing in with demo/demo123 keeps user U1 and opens IndexActivity; a failed
 * sign-in keeps no user and leaves the screen open.
 */
package com.mivetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivetec.AppTestBase;
import com.mivetec.utils.Contents;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {

	private LoginActivity typeIn(String name, String password) {
		// Clearing the user first means the null check after a failed login shows that this login
		// set nothing.
		Contents.setUser(null);
		LoginActivity login = launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login, R.id.loginbutton);
		return login;
	}

	@Test
	public void signInKeepsTheUserAndOpensHome() {
		LoginActivity login = typeIn("demo", "demo123");
		waitFor(login::isFinishing);
		assertEquals("U1", Contents.getUser().getUser_No());
		assertEquals(IndexActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void wrongOrEmptyEntriesGetTheirMessage() {
		typeIn("", "x");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		typeIn("demo", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		LoginActivity login = typeIn("demo", "wrong");
		waitForToast("用户名或密码错误");
		assertNull(Contents.getUser());
		assertTrue(!login.isFinishing());
	}

	@Test
	public void registerLinkOpensRegister() {
		LoginActivity login = launch(LoginActivity.class);
		click(login, R.id.tv);
		Intent next = nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
	}

	private RegisterActivity register(boolean agree, String name, String password) {
		RegisterActivity reg = launch(RegisterActivity.class);
		((CheckBox) reg.findViewById(R.id.cb)).setChecked(agree);
		((EditText) reg.findViewById(R.id.username)).setText(name);
		((EditText) reg.findViewById(R.id.password)).setText(password);
		click(reg, R.id.loginbutton);
		return reg;
	}

	@Test
	public void registerGetsTheServersMessageAndLinksTheAgreement() {
		RegisterActivity reg = register(true, "r" + System.nanoTime(), "123456");
		waitForToast("注册成功");
		click(reg, R.id.tv);
		assertEquals(AgreementActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
	}

	@Test
	public void registerChecksItsEntriesAndRefusesATakenName() {
		// Each row holds the agreement (empty means unticked), the name, the password and the
		// toast. The checks run in that order, and the 5-character password shows that the minimum
		// is 6.
		String[][] cases = { { "", "demo9", "123456", "请接受协议" }, { "x", "", "123456", "用户名不能为空" },
				{ "x", "demo9", "", "密码不能为空" }, { "x", "demo9", "12345", "密码长度不能小于6位" } };
		for (String[] c : cases) {
			register(!c[0].isEmpty(), c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// demo already exists, so the server refuses this name.
		register(true, "demo", "123456");
		waitForToast("用户名已存在");
	}
}
