/*
 * Removes the mobile binding of the signed-in user in two steps. The first button posts to
 * sendUnbindCode.do with no parameters, so no phone number is sent with the request. The second
 * button posts a 6-character code to doUnbindMobile.do and, on result code 0, clears the local
 * binding through IHRSSApp.unbindSuccess. If IHRSSApp reports no binding, a non-cancelable dialog
 * is shown whose only button closes the activity. Unlike the bind screen, the ID card number and
 * the mobile number are shown masked through StrUtil.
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
import com.lh.common.util.StrUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;

public class MobileUnbindActivity extends BaseFragmentActivity {
	private TextView tv_idCardNo;
	private TextView tv_userName;
	private TextView tv_mobile;
	private EditText et_verifyCode;
	private Button btn_send;
	private Button btn_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_unbind);
		initNav("解绑手机号");
		mNavFragment.hideRightBtn();

		tv_idCardNo = (TextView) findViewById(R.id.et_idCardNo);
		tv_userName = (TextView) findViewById(R.id.et_realName);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);

		// This is the inverse of the bind screen's guard. The rest of onCreate still runs behind
		// the dialog.
		if (!IHRSSApp.isMobileBinded(this)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您目前还没有绑定手机号。\n点击“确定”退出！")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									MobileUnbindActivity.this.finish();
								}
							});
			AlertDialog dialog = alert.create();
			dialog.show();
		}

		if (IHRSSApp.getIdCard(this) != null)
			tv_idCardNo.setText("身份证号：" + StrUtil.maskIdCard(IHRSSApp.getIdCard(this)));

		if (IHRSSApp.getRealname(this) != null)
			tv_userName.setText("真实姓名：" + IHRSSApp.getRealname(this));

		// Shows the stored number only in masked form; the user cannot edit it here.
		if (IHRSSApp.getMobile(this) != null)
			tv_mobile.setText("绑定号码：" + StrUtil.maskMobile(IHRSSApp.getMobile(this)));

		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Params are null because the request carries no number.
				ApiClient.post("/my/user/sendUnbindCode.do",
						null,
						new AsyncHttpWithProgressHandler<CommonResult>(
								MobileUnbindActivity.this,
								"正在发送解绑手机验证码……",
								CommonResult.class) {
							@Override
							public void process(CommonResult result) {
								// A code of 0 means the SMS was sent; otherwise the server's info
								// text is shown after "发送失败, ".
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(MobileUnbindActivity.this);
									builder.setMessage("手机解绑短信验证码已经成功发送，请注意查收。\n注：近期短信严查，可能会导致短信收不到的情况！\n若短信收不到，可到人社局信息科办理解绑业务。")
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
										MobileUnbindActivity.this,
											"发送失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, MobileUnbindActivity.this);
			}
		});
		// Despite the field name, this button submits the unbind request.
		btn_bind = (Button) findViewById(R.id.btn_bind);
		btn_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String verifyCode = et_verifyCode.getText().toString();
				// The code must be exactly 6 characters; toString() does not return null, so the
				// length check is what rejects bad input.
				if (verifyCode == null || verifyCode.length() != 6) {
					Toast.makeText(MobileUnbindActivity.this, "验证码填写错误！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RequestParams params = new RequestParams();
				params.put("verifyCode", verifyCode);
				ApiClient.post("/my/user/doUnbindMobile.do",
						params,
						new AsyncHttpWithProgressHandler<CommonResult>(
								MobileUnbindActivity.this,
								"正在解除手机绑定……",
								CommonResult.class) {
							@Override
							public void process(CommonResult result) {
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(MobileUnbindActivity.this);
									builder.setMessage("已经成功解除手机绑定")
									.setTitle("友情提示")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// RESULT_OK and finish happen only when the success
											// dialog is confirmed.
											setResult(RESULT_OK);
											MobileUnbindActivity.this.finish();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
									// The local binding is cleared right after the dialog is
									// shown, before the user confirms it.
									IHRSSApp.unbindSuccess(MobileUnbindActivity.this);
								} else {
									Toast.makeText(
											MobileUnbindActivity.this,
											"解绑失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, MobileUnbindActivity.this);
			}
		});
	}
}
