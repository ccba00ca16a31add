/*
 * Tests registration in three cases. The first is a filled form the server accepts, followed by an
 * automatic login. The second checks each client-side validation rule with its message and a user
 * id already taken. The third uses the register screen in com.lh.ihrss.ui.activity, whose requests
 * are checked in the HTTP_REQUEST log. fill() puts a valid value in every field, so a test can
 * break one field at a time and restore it.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ui.widget.MyEditView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import replacement.Device;

public class RegisterTest extends AppTest {
	static void fill(RegisterActivity reg, String userId) {
		type(reg, R.id.et_userId, userId);
		type(reg, R.id.et_realName, "王五");
		type(reg, R.id.et_mobile, "13900000003");
		type(reg, R.id.et_idCardNo, "36010219900303003X");
		type(reg, R.id.et_password, "pass123");
		type(reg, R.id.et_passwordConfirm, "pass123");
	}

	/** Job 6 from the login screen: register, confirm the dialog, logged in at once; the login screen closes too. */
	@Test
	public void registerThenAutomaticLogin() throws Exception {
		LoginActivity login = screen(LoginActivity.class);
		RegisterActivity reg = open(login, R.id.btn_register);
		fill(reg, "newuser");
		reg.findViewById(R.id.btn_register).performClick();
		confirm("已经成功注册");
		Device.waitFor(reg::isFinishing);
		assertEquals("王五", server.account("newuser").realname);
		// The token the app stored maps to the new user on the server, showing that the login
		// happened.
		assertEquals("newuser", server.tokens.get(IHRSSApp.getToken(reg)));
		// Handing the register screen's result to the login screen makes it finish as well.
		shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	/** Each Validator rule stops the form with its message; a taken user id is refused by the server. */
	@Test
	public void validatorRulesAndTakenIdRefused() {
		RegisterActivity reg = screen(RegisterActivity.class);
		fill(reg, "newuser");
		// ids, bad and msg are parallel: bad[i] typed into ids[i] must give msg[i], e.g. "ab" as
		// user id gives 请输入正确的用户Id. Each round saves the field's valid text and puts it back, so
		// only one field is wrong per submission.
		int[] ids = {R.id.et_userId, R.id.et_realName, R.id.et_mobile, R.id.et_idCardNo, R.id.et_password,
				R.id.et_passwordConfirm};
		String[] bad = {"ab", "王", "1390000000a", "36010219900303003", "12345", "pass124"};
		String[] msg = {"请输入正确的用户Id", "请输入正确的真实姓名", "请输入正确的手机号", "请输入正确的身份证号", "请输入正确的密码",
				"两次密码输入不一致"};
		for (int i = 0; i < ids.length; i++) {
			String good = text(reg, ids[i]);
			type(reg, ids[i], bad[i]);
			reg.findViewById(R.id.btn_register).performClick();
			assertEquals(msg[i], toast());
			type(reg, ids[i], good);
		}
		type(reg, R.id.et_idCardNo, "3601021990X3030033"); // X only as the last (check) digit
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入正确的身份证号", toast());
		type(reg, R.id.et_idCardNo, "36010219900303003X");
		// With every field valid again, only the server can refuse the existing user id, so
		// waitToast waits for its answer.
		type(reg, R.id.et_userId, "sampleuser");
		reg.findViewById(R.id.btn_register).performClick();
		waitToast("注册失败, 用户名已存在");
	}

	/** The other version's register screen: registered and logged in, the passwords sent in no request's URL. */
	@Test
	public void uiRegisterKeepsPasswordsOutOfUrls() {
		com.lh.ihrss.ui.activity.RegisterActivity reg = screen(com.lh.ihrss.ui.activity.RegisterActivity.class);
		int[] ids = {R.id.edit_view_real_name, R.id.edit_view_mobile, R.id.edit_view_idCard_number, R.id.edit_view_user_id,
				R.id.edit_view_password, R.id.edit_view_password_confirm};
		String[] values = {"王五", "13900000003", "36010219900303003X", "newuser", "pass123", "pass123"};
		for (int i = 0; i < ids.length; i++) ((MyEditView) reg.findViewById(ids[i])).setText(values[i]);
		reg.findViewById(R.id.btn_register).performClick();
		// The positive button answers the dialog the app shows after registering.
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(reg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals("王五", server.account("newuser").realname);
		// The HTTP_REQUEST log entries are joined into one string. It must show both the register
		// and the login call and contain no "pass" at all, which also rules out values such as
		// pass123.
		String urls = ShadowLog.getLogsForTag("HTTP_REQUEST").toString();
		assertTrue(urls, urls.contains("register.do") && urls.contains("doLogin.do") && !urls.contains("pass"));
	}
}
