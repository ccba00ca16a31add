package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static replacement.Device.type;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.IHRSSApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import replacement.Device;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Job 11 from the my tab: settings shows the account; About shows the version; feedback (empty refused) sends
	 * every field typed; logout. */
	@Test
	public void settingsAboutFeedbackLogout() throws Exception {
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account("sampleuser")));
		MainMyActivity my = Robolectric.buildActivity(MainMyActivity.class).setup().get();
		my.findViewById(R.id.btn_setting).performClick();
		SettingsActivity s = Device.next(my);
		String shown = Device.text(s.findViewById(R.id.logined_container));
		assertTrue(shown, shown.contains("sampleuser") && shown.contains("张三") && shown.contains("360102********0011")
				&& shown.contains("138****0001(已绑定)"));
		s.findViewById(R.id.line_about).performClick();
		AboutActivity about = Device.next(s);
		assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith("Version 1.0.0(v10)"));
		about.findViewById(R.id.line_feedback).performClick();
		CreateFeedBackActivity fb = Device.next(about);
		type(fb, R.id.et_user_name, "张三");
		type(fb, R.id.et_mobile, "13800000001");
		type(fb, R.id.et_qq, "10001");
		type(fb, R.id.et_email, "zs@mail.example");
		fb.findViewById(R.id.button).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		type(fb, R.id.et_content, "希望增加社保卡挂失");
		fb.findViewById(R.id.button).performClick();
		Device.dialog("您已成功提交反馈！").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Map<String, String> sent = server.feedbacks.get(0);
		assertEquals("张三 13800000001 10001 zs@mail.example 希望增加社保卡挂失 sampleuser", sent.get("name") + " "
				+ sent.get("mobile") + " " + sent.get("qq") + " " + sent.get("mail") + " " + sent.get("content") + " "
				+ sent.get("userId"));
		s.findViewById(R.id.btn_logout).performClick();
		assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(IHRSSApp.isLogined(s));
		SettingsActivity after = Device.next(s);
		assertEquals(View.VISIBLE, after.findViewById(R.id.not_login_container).getVisibility());
	}
}
