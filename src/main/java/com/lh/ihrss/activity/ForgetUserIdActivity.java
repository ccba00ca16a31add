/*
 * Lets a user recover their login name by mobile number: tapping the button posts the entered
 * number to /getUserIdByMobile.do, and the handler's process callback shows a confirmation dialog
 * when the result code is 0 or a short toast with the server's info text otherwise.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;

public class ForgetUserIdActivity extends BaseFragmentActivity {

	private EditText et_mobile;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_user_id);
		initNav("找回用户登录名");
		mNavFragment.hideRightBtn();
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		btn = (Button) findViewById(R.id.btn);

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				// The field text is sent unchanged, so an empty or untrimmed number still goes out
				// as a request.
				params.put("mobile", et_mobile.getText().toString());
				ApiClient.post("/getUserIdByMobile.do", params,
						new AsyncHttpWithProgressHandler<CommonResult>(
								ForgetUserIdActivity.this, "正在为您找回登录帐号……",
								CommonResult.class) {

							public void process(CommonResult result) {
								// Code 0 means the server accepted the number; the dialog only
								// tells the user to check for a text message and carries no result
								// data.
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(ForgetUserIdActivity.this);
									 builder.setMessage("系统已经将您的登录用户Id通过短信发送到您的手机上，请注意查收！")
											.setTitle("友情提示")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.dismiss();
												}
											});
									 AlertDialog alert = builder.create();
									 alert.show();
								} else {
									// Any nonzero code lands here, with getInfo appended after the
									// fixed failure prefix.
									Toast.makeText(ForgetUserIdActivity.this,
											"找回失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, ForgetUserIdActivity.this);
			}
		});
	}
}
