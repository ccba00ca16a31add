/*
 * Binds a mobile number to the signed-in user in two steps. The first button checks the typed
 * number and posts it to sendBindCode.do so an SMS code is sent. The second button posts the
 * number plus a 6-character code to doBindMobile.do, and on success stores the number through
 * IHRSSApp.bindSuccess. If IHRSSApp already reports a binding, a non-cancelable dialog is shown
 * whose only button closes the activity. Both replies count as success only when the result code
 * is 0.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;

public class MobileBindActivity extends BaseFragmentActivity {
	private TextView tv_idCardNo;
	private TextView tv_userName;
	private EditText et_mobile;
	private EditText et_verifyCode;
	private Button btn_send;
	private Button btn_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_bind);
		initNav("绑定手机号");
		mNavFragment.hideRightBtn();

		tv_idCardNo = (TextView) findViewById(R.id.et_idCardNo);
		tv_userName = (TextView) findViewById(R.id.et_real_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);

		// The dialog does not stop onCreate, so the fields and buttons below are still set up
		// behind it; setCancelable(false) leaves its button as the only way out, and that button
		// finishes the activity.
		if (IHRSSApp.isMobileBinded(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您已经绑定成功绑定手机号。\n点击“确定”退出！")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									MobileBindActivity.this.finish();
								}
							});
			AlertDialog dialog = alert.create();
			dialog.show();
		}

		// The labels are set only when a value is stored; otherwise the text from the layout
		// stays. The ID card number is shown unmasked here.
		if (IHRSSApp.getIdCard(this) != null)
			tv_idCardNo.setText("身份证号：" + IHRSSApp.getIdCard(this));

		if (IHRSSApp.getRealname(this) != null)
			tv_userName.setText("真实姓名：" + IHRSSApp.getRealname(this));

		// Pre-fills a previously stored number so the user can request a code without retyping it.
		if (IHRSSApp.getMobile(this) != null)
			et_mobile.setText(IHRSSApp.getMobile(this));

		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = et_mobile.getText().toString();
				// getText().toString() does not return null, so the length test is the real check:
				// exactly 11 characters. For example, a 10-character entry is rejected before any
				// request. Digits are not checked here.
				if (mobile == null || mobile.length() != 11) {
					Toast.makeText(MobileBindActivity.this, "手机号码填写错误！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RequestParams params = new RequestParams();
				params.put("mobile", mobile);
				ApiClient.post("/my/user/sendBindCode.do",
						params,
						new AsyncHttpWithProgressHandler<CommonResult>(
								MobileBindActivity.this,
								"正在发送绑定验证码……",
								CommonResult.class) {
							@Override
							public void process(CommonResult result) {
								// A code of 0 means the SMS was sent; any other code shows the
								// server's info text after "发送失败, ".
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(MobileBindActivity.this);
									builder.setMessage("短信验证码已经成功发送，请注意查收。\n注：近期短信严查，可能会导致短信收不到的情况！\n若短信收不到，可到人社局信息科办理绑定业务。")
										.setTitle("友情提示")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.dismiss();
											}
										});
									AlertDialog alert = builder.create();
									alert.show();
								} else {
									Toast.makeText(
											MobileBindActivity.this,
											"发送失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, MobileBindActivity.this);
			}
		});
		btn_bind = (Button) findViewById(R.id.btn_bind);
		btn_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read again at submit time, so whatever is in the field now is
				// bound, even if it differs from the number the code was sent to.
				String mobile = et_mobile.getText().toString();
				if (mobile == null || mobile.length() != 11) {
					Toast.makeText(MobileBindActivity.this, "手机号码填写错误！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String verifyCode = et_verifyCode.getText().toString();
				// The code must be exactly 6 characters. For example, "12345" shows the error
				// toast and no request is made.
				if (verifyCode == null || verifyCode.length() != 6) {
					Toast.makeText(MobileBindActivity.this, "验证码填写错误！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RequestParams params = new RequestParams();
				params.put("mobile", mobile);
				params.put("verifyCode", verifyCode);
				ApiClient.post("/my/user/doBindMobile.do",
						params,
						new AsyncHttpWithProgressHandler<CommonResult>(
								MobileBindActivity.this,
								"正在绑定手机号……",
								CommonResult.class) {
							@Override
							public void process(CommonResult result) {
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(MobileBindActivity.this);
									builder.setMessage("已经成功绑定手机号")
									.setTitle("友情提示")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// RESULT_OK is set and the activity finished only when
											// the user taps the confirm button of the success
											// dialog.
											setResult(RESULT_OK);
											MobileBindActivity.this.finish();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
									// The stored binding is updated as soon as the dialog is
									// shown, not when it is confirmed, so it changes even if the
									// dialog is closed another way.
									IHRSSApp.bindSuccess(MobileBindActivity.this, mobile);
								} else {
									Toast.makeText(
											MobileBindActivity.this,
											"绑定失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, MobileBindActivity.this);
			}
		});
	}
}
