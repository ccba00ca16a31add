package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import replacement.Device;

public class MyTabTest extends AppTest {
	/** Logged out, the tab asks to log in, hides the share block, and a protected button opens the login screen. */
	@Test
	public void loggedOutAsksToLogin() {
		MainMyActivity my = screen(MainMyActivity.class);
		assertTrue(Device.text(my.findViewById(R.id.my_info)).startsWith("请您先登录后访问\n身份证：无\n手机号：无"));
		// The share block is hidden while logged out.
		assertEquals(View.GONE, my.findViewById(R.id.share).getVisibility());
		// A protected button starts the login screen instead.
		my.findViewById(R.id.btn_ylcs).performClick();
		assertEquals(LoginActivity.class.getName(), started(my));
	}

	/** Job 14: name, masked id card and mobile, the social numbers from socialNo.do and the (empty) share lists. */
	@Test
	public void myTabListsSocialNumbers() {
		MainMyActivity my = myTab("sampleuser");
		String t = Device.text(my.getWindow().getDecorView());
		// The id card shows only its first 6 and last 4 digits.
		assertTrue(t.contains("姓  名：张三\n身份证：360102********0011\n手机号：138****0001(已绑定)"));
		assertTrue(t.contains("编号：3601000001\n姓名：张三"));
		// Logged in, the share section is shown even when its lists are empty.
		assertEquals(View.VISIBLE, my.findViewById(R.id.insurance_share_record_to_me).getVisibility());
	}
}
