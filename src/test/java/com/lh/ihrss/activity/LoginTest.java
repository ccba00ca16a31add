/*
 * Checks login against the replacement server: a remembered password, refused input, and a stale
 * token. Outcomes are read from the server's token map, the "data" shared preferences, the log,
 * toasts, or the intent the app starts.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.lh.ihrss.IHRSSApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import replacement.Device;
import replacement.ReplacementServer;

public class LoginTest extends AppTest {
	/** Job 5 from the my tab: login with remember-me; the saved password is encrypted and prefills the next login. */
	@Test
	public void loginRemembersPassword() throws Exception {
		MainMyActivity my = screen(MainMyActivity.class);
		LoginActivity login = open(my, R.id.my_info);
		type(login, R.id.et_user_id, "sampleuser");
		type(login, R.id.et_password, "abc123");
		((CheckBox) login.findViewById(R.id.rememb_me)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		Device.waitFor(login::isFinishing);
		// The token the app holds must map, on the server, to the user who logged in.
		assertEquals("sampleuser", server.tokens.get(IHRSSApp.getToken(login)));
		// No log message may contain the token.
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) assertFalse(l.msg, l.msg.contains(IHRSSApp.getToken(login)));
		assertTrue(IHRSSApp.isMobileBinded(login));
		String saved = login.getSharedPreferences("data", 0).getString("login_password", null);
		// The stored value is encrypted; ReplacementServer.crypt with false turns it back into the
		// typed password.
		assertEquals("abc123", ReplacementServer.crypt(saved, false));
		// A fresh login screen must prefill the remembered password.
		LoginActivity next = screen(LoginActivity.class);
		assertEquals("abc123", text(next, R.id.et_password));
	}

	@Test
	public void emptyFieldsAndWrongPasswordRefused() {
		LoginActivity login = screen(LoginActivity.class);
		type(login, R.id.et_user_id, "sampleuser");
		login.findViewById(R.id.btn_login).performClick();
		// An empty password is refused locally, so the toast is there at once; the wrong password
		// below needs the server, so its toast is waited for.
		assertEquals("输入用户ID和密码不能为空", toast());
		type(login, R.id.et_password, "abc124");
		login.findViewById(R.id.btn_login).performClick();
		waitToast("登录失败, 用户名或密码错误");
		assertFalse(IHRSSApp.isLogined(login));
	}

	/** A my/ call with a stale token logs out and opens the login screen, again after the user cancelled it. */
	@Test
	public void staleTokenOpensLoginEveryTime() {
		login("sampleuser");
		// A second login on the server issues a new token, so the one the app saved no longer maps
		// to the user.
		server.loginMap(server.account("sampleuser")); // logged in elsewhere: the app's token is stale
		EditPasswordActivity edit = screen(EditPasswordActivity.class);
		// Two rounds: the second shows that cancelling the login screen does not stop the next
		// stale call from opening it again.
		for (int n = 0; n < 2; n++) {
			edit.findViewById(R.id.button).performClick();
			EditPasswordActivity e = edit;
			Intent i = Device.waitFor(() -> shadowOf(e).getNextStartedActivity());
			assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
			assertFalse(IHRSSApp.isLogined(edit));
			// The started intent is built into a real login screen so its cancel button can run;
			// it is destroyed before the next round.
			ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, i).setup();
			c.get().findViewById(R.id.btn_cancel).performClick();
			c.destroy();
		}
	}
}
