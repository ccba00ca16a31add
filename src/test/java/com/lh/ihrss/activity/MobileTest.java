package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.Device.type;

import android.app.AlertDialog;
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
public class MobileTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	ActivityController<MainMyActivity> my;

	/** Logged in, the my tab's settings button opens settings. */
	ActivityController<SettingsActivity> settingsAs(String userId) {
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account(userId)));
		my = Robolectric.buildActivity(MainMyActivity.class).setup();
		my.get().findViewById(R.id.btn_setting).performClick();
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(my.get()).getNextStartedActivity()).setup();
	}

	static String wrong(String code) {
		return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
	}

	/** Job 12 from settings: an SMS code for a new 11-digit mobile (a short number and a wrong code refused). */
	@Test
	public void bindMobile() throws Exception {
		ActivityController<SettingsActivity> c = settingsAs("testuser");
		SettingsActivity s = c.get();
		s.findViewById(R.id.line_mobile).performClick();
		MobileBindActivity b = Device.next(s);
		type(b, R.id.et_mobile, "1390000009");
		b.findViewById(R.id.btn_send).performClick();
		assertEquals("手机号码填写错误！", ShadowToast.getTextOfLatestToast());
		type(b, R.id.et_mobile, "13900000009");
		b.findViewById(R.id.btn_send).performClick();
		String code = Device.waitFor(() -> server.smsCode("13900000009"));
		type(b, R.id.et_verifyCode, wrong(code));
		b.findViewById(R.id.btn_bind).performClick();
		Device.waitFor(() -> "绑定失败, 验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(b, R.id.et_verifyCode, code);
		b.findViewById(R.id.btn_bind).performClick();
		Device.dialog("已经成功绑定手机号").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitFor(b::isFinishing);
		assertTrue(server.account("testuser").bound && IHRSSApp.isMobileBinded(b));
		c.pause().resume();
		assertTrue(Device.text(s.findViewById(R.id.line_mobile)).contains("139****0009(已绑定)"));
		my.pause().resume();
		assertEquals("手机号：139****0009(已绑定)", ((TextView) my.get().findViewById(R.id.mobile)).getText().toString());
	}

	/** Job 13 from settings: the code goes to the bound mobile (a 5-digit and a wrong code refused), then unbound. */
	@Test
	public void unbindMobile() throws Exception {
		ActivityController<SettingsActivity> c = settingsAs("sampleuser");
		SettingsActivity s = c.get();
		s.findViewById(R.id.line_mobile).performClick();
		MobileUnbindActivity u = Device.next(s);
		u.findViewById(R.id.btn_send).performClick();
		String code = Device.waitFor(() -> server.smsCode("13800000001"));
		type(u, R.id.et_verifyCode, "12345");
		u.findViewById(R.id.btn_bind).performClick();
		assertEquals("验证码填写错误！", ShadowToast.getTextOfLatestToast());
		type(u, R.id.et_verifyCode, wrong(code));
		u.findViewById(R.id.btn_bind).performClick();
		Device.waitFor(() -> "解绑失败, 验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(u, R.id.et_verifyCode, code);
		u.findViewById(R.id.btn_bind).performClick();
		Device.dialog("已经成功解除手机绑定").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitFor(u::isFinishing);
		assertFalse(server.account("sampleuser").bound || IHRSSApp.isMobileBinded(u));
		c.pause().resume();
		assertTrue(Device.text(s.findViewById(R.id.line_mobile)).contains("(未绑定)"));
	}
}
