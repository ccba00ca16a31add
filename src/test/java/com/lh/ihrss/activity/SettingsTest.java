/*
 * Walks the my tab's settings. It checks the account panel with masked ID and mobile, and About's
 * version line. Feedback must have content and reaches the server with every field. Logout then
 * shows the settings screen logged out. The submission is read back as the first entry of
 * server.feedbacks.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lh.ihrss.IHRSSApp;

import org.junit.Test;

import java.util.Map;

import replacement.Device;

public class SettingsTest extends AppTest {
	/** Job 11 from the my tab: settings shows the account; About shows the version; feedback (empty refused) sends
	 * every field typed; logout. */
	@Test
	public void settingsAboutFeedbackLogout() throws Exception {
		login("sampleuser");
		MainMyActivity my = screen(MainMyActivity.class);
		SettingsActivity s = open(my, R.id.btn_setting);
		String shown = Device.text(s.findViewById(R.id.logined_container));
		// The ID card shows only its first six and last four characters; the mobile shows its
		// first three and last four digits.
		assertTrue(shown, shown.contains("sampleuser") && shown.contains("张三") && shown.contains("360102********0011")
				&& shown.contains("138****0001(已绑定)"));
		AboutActivity about = open(s, R.id.line_about);
		assertTrue(text(about, R.id.about_version).endsWith("Version 1.0.0(v10)"));
		CreateFeedBackActivity fb = open(about, R.id.line_feedback);
		type(fb, R.id.et_user_name, "张三");
		type(fb, R.id.et_mobile, "13800000001");
		type(fb, R.id.et_qq, "10001");
		type(fb, R.id.et_email, "zs@mail.example");
		fb.findViewById(R.id.button).performClick();
		// Every contact field is filled but the content is empty, so a toast refuses the form at
		// once.
		assertEquals("请填写反馈内容", toast());
		type(fb, R.id.et_content, "希望增加社保卡挂失");
		fb.findViewById(R.id.button).performClick();
		confirm("您已成功提交反馈！");
		Map<String, String> sent = server.feedbacks.get(0);
		// The fields are joined with spaces so one comparison checks every value, including the
		// userId taken from the login.
		assertEquals("张三 13800000001 10001 zs@mail.example 希望增加社保卡挂失 sampleuser", sent.get("name") + " "
				+ sent.get("mobile") + " " + sent.get("qq") + " " + sent.get("mail") + " " + sent.get("content") + " "
				+ sent.get("userId"));
		s.findViewById(R.id.btn_logout).performClick();
		assertEquals("退出登录成功!", toast());
		assertFalse(IHRSSApp.isLogined(s));
		// After logout the settings screen is rebuilt with the not-logged-in panel visible.
		SettingsActivity after = Device.next(s);
		assertEquals(View.VISIBLE, after.findViewById(R.id.not_login_container).getVisibility());
	}
}
