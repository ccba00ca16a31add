package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.Device.type;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lh.ihrss.IHRSSApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import replacement.Device;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Job 5 from the my tab: login with remember-me; the saved password is encrypted and prefills the next login. */
	@Test
	public void loginRemembersPassword() throws Exception {
		MainMyActivity my = Robolectric.buildActivity(MainMyActivity.class).setup().get();
		my.findViewById(R.id.my_info).performClick();
		LoginActivity login = Device.next(my);
		type(login, R.id.et_user_id, "sampleuser");
		type(login, R.id.et_password, "abc123");
		((CheckBox) login.findViewById(R.id.rememb_me)).setChecked(true);
		login.findViewById(R.id.btn_login).performClick();
		Device.waitFor(login::isFinishing);
		assertEquals("sampleuser", server.tokens.get(IHRSSApp.getToken(login)));
		assertTrue(IHRSSApp.isMobileBinded(login));
		String saved = login.getSharedPreferences("data", 0).getString("login_password", null);
		assertEquals("abc123", ReplacementServer.crypt(saved, false));
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("abc123", ((TextView) next.findViewById(R.id.et_password)).getText().toString());
	}

	@Test
	public void emptyFieldsAndWrongPasswordRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_user_id, "sampleuser");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("输入用户ID和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "abc124");
		login.findViewById(R.id.btn_login).performClick();
		Device.waitFor(() -> "登录失败, 用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(IHRSSApp.isLogined(login));
	}

	/** A my/ call with a stale token logs out and opens the login screen, again after the user cancelled it. */
	@Test
	public void staleTokenOpensLoginEveryTime() {
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account("sampleuser")));
		server.loginMap(server.account("sampleuser")); // logged in elsewhere: the app's token is stale
		EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
		for (int n = 0; n < 2; n++) {
			edit.findViewById(R.id.button).performClick();
			EditPasswordActivity e = edit;
			Intent i = Device.waitFor(() -> shadowOf(e).getNextStartedActivity());
			assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
			assertFalse(IHRSSApp.isLogined(edit));
			ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, i).setup();
			c.get().findViewById(R.id.btn_cancel).performClick();
			c.destroy();
		}
	}
}
