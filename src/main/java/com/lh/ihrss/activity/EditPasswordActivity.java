/*
 * Lets a logged-in user change the login password. The old password, the new one and its
 * confirmation are posted to the server, which does all the checks; this screen does not compare
 * them itself. On success a dialog sets RESULT_OK and closes the screen. On failure a toast shows
 * the server's message.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;

/**
 * 手机密码修改界面
 */
public class EditPasswordActivity extends BaseFragmentActivity {
	private Button btnRegister;
	private TextView user_info;
	private TextView tv_password;
	private TextView tv_confirmPassword;
	private TextView tv_oldPassword;

	public EditPasswordActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_password);
		initNav("修改登录密码");
		mNavFragment.hideRightBtn();

		// finish() does not return from onCreate, so the view setup below still runs; the screen
		// closes afterwards.
		if (!IHRSSApp.isLogined(this)) {
			Toast.makeText(this, "没有登录状态", Toast.LENGTH_SHORT).show();
			EditPasswordActivity.this.finish();
		}

		user_info = (TextView) findViewById(R.id.title);
		// Shows the stored user ID and real name so the user can see which account is changed.
		user_info.setText("当前登录用户：" + IHRSSApp.getUserId(this) + " " + IHRSSApp.getRealname(this));
		tv_oldPassword = (TextView) findViewById(R.id.et_old_password);
		tv_password = (TextView) findViewById(R.id.et_password);
		tv_confirmPassword = (TextView) findViewById(R.id.confirm_password);
		btnRegister = (Button) findViewById(R.id.button);

		// The three fields are read when the button is clicked, not when the screen is built, so
		// the latest text is sent.
		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.put("oldPassword", tv_oldPassword.getText().toString());
				params.put("password", tv_password.getText().toString());
				params.put("passwordConfirm", tv_confirmPassword.getText().toString());
				
				ApiClient.post("/my/user/updatePassword.do", params, new AsyncHttpWithProgressHandler<CommonResult>(
						EditPasswordActivity.this, "正在修改登录密码……", CommonResult.class) {

					@Override
					public void process(CommonResult result) {

						// A code of 0 means the change succeeded; any other code shows the
						// server's info text.
						if (result.getCode() == 0) {
							AlertDialog.Builder customBuilder1 = new AlertDialog.Builder(EditPasswordActivity.this).setMessage("已经修改密码成功！");
							customBuilder1.setTitle("友情提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// RESULT_OK tells a caller that started this screen for a
									// result that the password changed; the screen closes only
									// after the dialog is confirmed.
									setResult(RESULT_OK);
									finish();
								}
							});
							customBuilder1.create().show();
						} else {
							Toast.makeText(EditPasswordActivity.this, "修改失败, " + result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, EditPasswordActivity.this);
			}

		});
	}
}
