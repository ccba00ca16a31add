package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import replacement.Device;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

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
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		RegisterActivity reg = Device.next(login);
		fill(reg, "newuser");
		reg.findViewById(R.id.btn_register).performClick();
		Device.dialog("已经成功注册").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitFor(reg::isFinishing);
		assertEquals("王五", server.account("newuser").realname);
		assertEquals("newuser", server.tokens.get(IHRSSApp.getToken(reg)));
		shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), null);
		assertTrue(login.isFinishing());
	}

	/** Each Validator rule stops the form with its message; a taken user id is refused by the server. */
	@Test
	public void validatorRulesAndTakenIdRefused() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(reg, "newuser");
		int[] ids = {R.id.et_userId, R.id.et_realName, R.id.et_mobile, R.id.et_idCardNo, R.id.et_password,
				R.id.et_passwordConfirm};
		String[] bad = {"ab", "王", "1390000000a", "36010219900303003", "12345", "pass124"};
		String[] msg = {"请输入正确的用户Id", "请输入正确的真实姓名", "请输入正确的手机号", "请输入正确的身份证号", "请输入正确的密码",
				"两次密码输入不一致"};
		for (int i = 0; i < ids.length; i++) {
			String good = ((TextView) reg.findViewById(ids[i])).getText().toString();
			type(reg, ids[i], bad[i]);
			reg.findViewById(R.id.btn_register).performClick();
			assertEquals(msg[i], ShadowToast.getTextOfLatestToast());
			type(reg, ids[i], good);
		}
		type(reg, R.id.et_userId, "sampleuser");
		reg.findViewById(R.id.btn_register).performClick();
		Device.waitFor(() -> "注册失败, 用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
