/*
 * Second step of the password reset flow. It receives the user ID from the first step and collects
 * a verification code and a new password entered twice. It posts all four to the server, which
 * checks the code and that the passwords match. On success a dialog leads to the login screen; on
 * failure a toast shows the server's message.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.json.CommonResult;

/**
 * 手机号码找回密码界面
 */
public class ForgetPassword2Activity extends FragmentActivity {
	private Button btn;
	private TextView tv_userId;
	private EditText et_password;
	private EditText et_confirmPassword;
	private EditText et_verifyCode;
	private String userId;

	public ForgetPassword2Activity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forget_password_2);
		
		// The intent must carry extras with a "userId" entry, as put there by
		// ForgetPasswordActivity; getExtras() is not checked for null.
		userId = this.getIntent().getExtras().getString("userId");
		tv_userId = (TextView) findViewById(R.id.tv_userId);
		// The user ID is only shown here, not editable, so the reset always applies to the account
		// chosen in the first step.
		tv_userId.setText("您要找回密码的用户Id是：" + userId);
		
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirmPassword = (EditText) findViewById(R.id.confirm_password);
		btn = (Button) findViewById(R.id.btn);

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				RequestParams params = new RequestParams();
				// The stored userId from the intent is sent, together with the three values typed
				// at click time.
				params.put("userId", userId);
				params.put("verifyCode", et_verifyCode.getText().toString());
				params.put("password", et_password.getText().toString());
				params.put("passwordConfirm", et_confirmPassword.getText().toString());	
				
				//找回密码和修改密码
				ApiClient.post("/forgetPasswordAndChange.do", params, new AsyncHttpWithProgressHandler<CommonResult>(ForgetPassword2Activity.this, "正在为您重置密码……",
						CommonResult.class) {
					@Override
					public void process(CommonResult result) {
						// A code of 0 means the code was accepted and the password was reset.
						if (result.getCode() == 0) {
							AlertDialog.Builder builder = new AlertDialog.Builder(ForgetPassword2Activity.this);
							
							builder.setMessage("密码重置成功").setTitle("操作提示")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
											// setResult only has an effect if the caller started
											// this screen for a result.
											setResult(RESULT_OK);
											Intent i = new Intent(ForgetPassword2Activity.this, LoginActivity.class);
											// This screen finishes before the login screen starts,
											// so back from login does not return to the reset
											// form.
											ForgetPassword2Activity.this.finish();
											startActivity(i);
										}
									});
							
							AlertDialog alert = builder.create();	
							alert.show();
						} else {
							Toast.makeText(ForgetPassword2Activity.this, "重置密码失败, " + result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, ForgetPassword2Activity.this);
			}
		});
		
	}			
}
