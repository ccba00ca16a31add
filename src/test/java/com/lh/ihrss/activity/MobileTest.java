/*
 * Binds and unbinds a mobile number from settings, reached through the my tab's settings button.
 * Codes are read from the server's SMS record. Short input is refused locally with an immediate
 * toast, while a wrong code is refused by the server and its toast is waited for. After success,
 * pausing and resuming settings, and for binding the my tab too, makes them redraw the masked
 * number.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lh.ihrss.IHRSSApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import replacement.Device;

public class MobileTest extends AppTest {
	/**
	 * Holds the my tab so bindMobile can resume it after binding and read its mobile line.
	 */
	ActivityController<MainMyActivity> my;

	/** Logged in, the my tab's settings button opens settings. */
	ActivityController<SettingsActivity> settingsAs(String userId) {
		login(userId);
		my = Robolectric.buildActivity(MainMyActivity.class).setup();
		my.get().findViewById(R.id.btn_setting).performClick();
		// Settings is built from the intent the my tab started, so it runs with that intent.
		return Robolectric.buildActivity(SettingsActivity.class, shadowOf(my.get()).getNextStartedActivity()).setup();
	}

	/** Job 12 from settings: an SMS code for a new 11-digit mobile (a short number and a wrong code refused). */
	@Test
	public void bindMobile() throws Exception {
		ActivityController<SettingsActivity> c = settingsAs("testuser");
		SettingsActivity s = c.get();
		MobileBindActivity b = open(s, R.id.line_mobile);
		// Ten digits are refused locally before any request.
		type(b, R.id.et_mobile, "1390000009");
		b.findViewById(R.id.btn_send).performClick();
		assertEquals("手机号码填写错误！", toast());
		type(b, R.id.et_mobile, "13900000009");
		b.findViewById(R.id.btn_send).performClick();
		// Polls until the server has recorded a code for that number.
		String code = Device.waitFor(() -> server.smsCode("13900000009"));
		// wrong adds one modulo 1000000 and keeps six digits, e.g. "999999" becomes "000000", so
		// it never matches the real code.
		type(b, R.id.et_verifyCode, wrong(code));
		b.findViewById(R.id.btn_bind).performClick();
		waitToast("绑定失败, 验证码错误");
		type(b, R.id.et_verifyCode, code);
		b.findViewById(R.id.btn_bind).performClick();
		confirm("已经成功绑定手机号");
		Device.waitFor(b::isFinishing);
		assertTrue(server.account("testuser").bound && IHRSSApp.isMobileBinded(b));
		// Pause and resume make settings refresh; 13900000009 shows as 139****0009 with its middle
		// four digits masked.
		c.pause().resume();
		assertTrue(Device.text(s.findViewById(R.id.line_mobile)).contains("139****0009(已绑定)"));
		my.pause().resume();
		assertEquals("手机号：139****0009(已绑定)", text(my.get(), R.id.mobile));
	}

	/** Job 13 from settings: the code goes to the bound mobile (a 5-digit and a wrong code refused), then unbound. */
	@Test
	public void unbindMobile() throws Exception {
		ActivityController<SettingsActivity> c = settingsAs("sampleuser");
		SettingsActivity s = c.get();
		MobileUnbindActivity u = open(s, R.id.line_mobile);
		u.findViewById(R.id.btn_send).performClick();
		// No number is typed; the code goes to the account's bound mobile.
		String code = Device.waitFor(() -> server.smsCode("13800000001"));
		// A five-digit code is refused locally.
		type(u, R.id.et_verifyCode, "12345");
		u.findViewById(R.id.btn_bind).performClick();
		assertEquals("验证码填写错误！", toast());
		type(u, R.id.et_verifyCode, wrong(code));
		u.findViewById(R.id.btn_bind).performClick();
		waitToast("解绑失败, 验证码错误");
		type(u, R.id.et_verifyCode, code);
		u.findViewById(R.id.btn_bind).performClick();
		confirm("已经成功解除手机绑定");
		Device.waitFor(u::isFinishing);
		// After unbinding, neither the server account nor the app may still count the mobile as
		// bound.
		assertFalse(server.account("sampleuser").bound || IHRSSApp.isMobileBinded(u));
		c.pause().resume();
		assertTrue(Device.text(s.findViewById(R.id.line_mobile)).contains("(未绑定)"));
	}
}
