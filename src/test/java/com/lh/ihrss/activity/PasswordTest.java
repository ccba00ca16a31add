/*
 * Covers account recovery and password change against the test server. The flows are: the user id
 * sent by SMS, a reset by SMS code, a reset by ID card plus an uploaded portrait, and a change
 * from settings. Each flow submits a bad value first and checks the refusal, then the good one.
 * Outcomes are read from the server's recorded sms, portraits and accounts. The portrait tests
 * answer PortraitActivity's gallery and crop requests by hand: each started intent is taken from
 * the shadow, its image file is written with jpeg(), and a result is fed back.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ui.activity.PortraitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import replacement.Device;

public class PasswordTest extends AppTest {
	/** Job 7 from the login screen: the user id goes by SMS to the bound mobile; an unbound mobile is refused. */
	@Test
	public void forgotUserIdSentToBoundMobile() throws Exception {
		LoginActivity login = screen(LoginActivity.class);
		ForgetUserIdActivity f = open(login, R.id.forget_user_id);
		// A mobile with no bound user is refused by the server; the number typed next is the bound
		// one.
		type(f, R.id.et_mobile, "13900000002");
		f.findViewById(R.id.btn).performClick();
		waitToast("找回失败, 该手机号未绑定任何用户");
		type(f, R.id.et_mobile, "13800000001");
		f.findViewById(R.id.btn).performClick();
		Device.dialog("系统已经将您的登录用户Id通过短信发送到您的手机上，请注意查收！");
		// The SMS recorded for the bound mobile must end with the user id.
		assertTrue(server.sms.get("13800000001").endsWith("sampleuser"));
	}

	/** Job 8: user id + bound mobile, then the SMS code (a wrong one refused) and the new password; login follows. */
	@Test
	public void resetPasswordBySmsCode() throws Exception {
		LoginActivity login = screen(LoginActivity.class);
		ForgetPasswordActivity f = open(login, R.id.forget_password);
		type(f, R.id.et_userId, "sampleuser");
		type(f, R.id.et_mobile, "13800000001");
		// btn_send opens the second step, and the server's SMS code is read only after that click.
		ForgetPassword2Activity f2 = open(f, R.id.btn_send);
		String code = server.smsCode("13800000001");
		// wrong(code) gives a code other than the one sent, so the server refuses it before the
		// real code is tried.
		type(f2, R.id.et_verifyCode, wrong(code));
		type(f2, R.id.et_password, "newpass1");
		type(f2, R.id.confirm_password, "newpass1");
		f2.findViewById(R.id.btn).performClick();
		waitToast("重置密码失败, 验证码错误");
		type(f2, R.id.et_verifyCode, code);
		f2.findViewById(R.id.btn).performClick();
		confirm("密码重置成功");
		// After the success dialog the app opens the login screen, where the new password must
		// work.
		LoginActivity again = Device.next(f2);
		type(again, R.id.et_user_id, "sampleuser");
		type(again, R.id.et_password, "newpass1");
		again.findViewById(R.id.btn_login).performClick();
		// The login screen finishes once the login succeeds.
		Device.waitFor(again::isFinishing);
		assertTrue(IHRSSApp.isLogined(again));
	}

	/** Job 9: ID card (a short one refused), then a gallery photo cropped and uploaded; the new password comes by SMS. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void resetPasswordByIdCardAndPortrait() throws Exception {
		LoginActivity login = screen(LoginActivity.class);
		ForgetPasswordActivity f = open(login, R.id.forget_password);
		type(f, R.id.et_user_phone, "13800000001");
		type(f, R.id.et_user_realname, "张三");
		// Ten digits fall short of an 18-character ID card number, and the refusal comes at once
		// as a toast.
		type(f, R.id.et_user_ic, "3601021980");
		f.findViewById(R.id.btn_next).performClick();
		assertEquals("身份证号有误", toast());
		type(f, R.id.et_user_ic, "360102198001010011");
		PortraitActivity p = open(f, R.id.btn_next);
		clearFileProviders();
		// The storage permission is granted up front so the photo pick goes straight on to the
		// gallery request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		p.findViewById(R.id.btn_pick_photo).performClick();
		android.support.v7.app.AlertDialog pick = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the chooser dialog starts the gallery request that is answered below.
		pick.getListView().performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
		// jpeg() writes a real image, so code that decodes the picked file gets valid JPEG data.
		File photo = jpeg(new File(p.getFilesDir(), "photo.jpg"));
		shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		// The crop intent names its output file in EXTRA_OUTPUT. The test writes the cropped image
		// there itself and answers RESULT_OK with an empty intent, so the activity must take the
		// crop from that file.
		jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		p.findViewById(R.id.btn_upload_photo).performClick();
		// The wait ends once the server holds a portrait for the user.
		Device.waitFor(() -> server.portraits.get("sampleuser"));
		// The wanted dialog is the newest AppCompat AlertDialog that is not the photo chooser.
		// While only the chooser exists the lambda returns null and the wait goes on.
		android.app.Dialog done = Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof
				android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog() != pick ? ShadowDialog.getLatestDialog() : null);
		assertTrue(Device.text(done.getWindow().getDecorView()).contains("密码修改业务已提交申请"));
		// The reset password is whatever the server stored, so the expected SMS text is built from
		// the account rather than a fixed value.
		assertEquals("您的密码已重置为：" + server.account("sampleuser").password, server.sms.get("13800000001"));
	}

	/** The portrait screen recreated while the crop app is in front (the system reclaimed it): the crop still arrives. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void portraitCropSurvivesRecreation() throws Exception {
		clearFileProviders();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<PortraitActivity> c = Robolectric.buildActivity(PortraitActivity.class).setup();
		c.get().findViewById(R.id.btn_pick_photo).performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult gallery = shadowOf(c.get()).getNextStartedActivityForResult();
		File photo = jpeg(new File(c.get().getFilesDir(), "photo.jpg"));
		shadowOf(c.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ShadowActivity.IntentForResult crop = shadowOf(c.get()).getNextStartedActivityForResult();
		jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// recreate() destroys and rebuilds the activity before the crop result is delivered. The
		// new instance only enables upload if it can still link the result to the crop file.
		shadowOf(c.recreate().get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
		assertTrue(c.get().findViewById(R.id.btn_upload_photo).isEnabled());
	}

	/**
	 * Writes a 30x40 ARGB bitmap as a JPEG at quality 90 into f, replacing its contents, and
	 * returns f so the call can be used inline. try-with-resources closes the stream even if
	 * compress throws.
	 */
	static File jpeg(File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Job 10 from settings: the server checks the old password (a wrong one refused) and keeps the new one. */
	@Test
	public void changePassword() throws Exception {
		login("sampleuser");
		SettingsActivity s = screen(SettingsActivity.class);
		EditPasswordActivity e = open(s, R.id.line_edit_password);
		// abc124 differs from the current password abc123 typed next, so the server refuses the
		// first attempt.
		type(e, R.id.et_old_password, "abc124");
		type(e, R.id.et_password, "newpass1");
		type(e, R.id.confirm_password, "newpass1");
		e.findViewById(R.id.button).performClick();
		waitToast("修改失败, 原密码错误");
		type(e, R.id.et_old_password, "abc123");
		e.findViewById(R.id.button).performClick();
		confirm("已经修改密码成功！");
		Device.waitFor(e::isFinishing);
		// The server account now holds the new password.
		assertEquals("newpass1", server.account("sampleuser").password);
	}
}
