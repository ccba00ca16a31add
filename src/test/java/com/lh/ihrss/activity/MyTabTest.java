package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.lh.ihrss.IHRSSApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Device;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logged out, the tab asks to log in, hides the share block, and a protected button opens the login screen. */
	@Test
	public void loggedOutAsksToLogin() {
		MainMyActivity my = Robolectric.buildActivity(MainMyActivity.class).setup().get();
		assertTrue(Device.text(my.findViewById(R.id.my_info)).startsWith("请您先登录后访问\n身份证：无\n手机号：无"));
		assertEquals(View.GONE, my.findViewById(R.id.share).getVisibility());
		my.findViewById(R.id.btn_ylcs).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}

	/** The my tab of this user, logged in, once its social numbers and both share lists have loaded. */
	static MainMyActivity open(ReplacementServer server, String user) {
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account(user)));
		MainMyActivity my = Robolectric.buildActivity(MainMyActivity.class).setup().get();
		Device.waitFor(() -> ((ListView) my.findViewById(R.id.list_share_to_me)).getAdapter() != null
				&& ((ListView) my.findViewById(R.id.list_share_from_me)).getAdapter() != null
				&& ((ListView) my.findViewById(android.R.id.list)).getAdapter() != null);
		return my;
	}

	/** Job 14: name, masked id card and mobile, the social numbers from socialNo.do and the (empty) share lists. */
	@Test
	public void myTabListsSocialNumbers() {
		MainMyActivity my = open(server, "sampleuser");
		String t = Device.text(my.getWindow().getDecorView());
		assertTrue(t.contains("姓  名：张三\n身份证：360102********0011\n手机号：138****0001(已绑定)"));
		assertTrue(t.contains("编号：3601000001\n姓名：张三"));
		assertEquals(View.VISIBLE, my.findViewById(R.id.insurance_share_record_to_me).getVisibility());
	}
}
