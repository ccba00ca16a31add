/*
 * Shows a login form prefilled from the private "data" preferences, with the saved user ID and the
 * decrypted saved password. It posts the user ID and an encrypted password to /doLogin.do. On
 * result code 0 it saves or drops the password according to the remember checkbox, passes the
 * result attach to IHRSSApp.loginSuccess, clears the login-page-open flag and finishes with
 * RESULT_OK. Other links open the forget-password, forget-user-ID, register and voice-verify
 * screens. A RESULT_OK coming back from any started activity also closes this screen with
 * RESULT_OK.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.encrypt.Encryptor;
import com.lh.common.util.StrUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.CommonResultMap;

public class LoginActivity extends FragmentActivity {

	private TextView tvUserId;//用户名
	private TextView tvPassword;//密码
	private TextView tvForgetPassword;//忘记密码
	private TextView tvForgetUserId;//忘记用户名
	private CheckBox cbRemembMe;//记住密码
	private TextView tvVoiceLogin;//语音登录
	private Button btnRegister;//注册按钮
	private Button btnCancel;//取消按钮
	private Button btnLogin;//登录按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		tvUserId = (TextView) findViewById(R.id.et_user_id);
		tvPassword = (TextView) findViewById(R.id.et_password);
		tvForgetPassword = (TextView) findViewById(R.id.forget_password);
		tvForgetUserId = (TextView) findViewById(R.id.forget_user_id);
		cbRemembMe = (CheckBox) findViewById(R.id.rememb_me);
		tvVoiceLogin = (TextView)findViewById(R.id.voice_login);		
		
		// The "data" file and the keys login_user_id and login_password must match the ones
		// written in the login callback below, or prefilling stops working.
		SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		String userId = sharedata.getString("login_user_id", null);
		if (userId != null) {
			tvUserId.setText(userId);
		}
		String password = sharedata.getString("login_password", null);
		if (password != null) {
			// A stored value that cannot be decrypted leaves the password field empty instead of
			// failing onCreate.
			try {
				tvPassword.setText(Encryptor.decrypt(password));
			} catch (Exception e) {
				tvPassword.setText(null);
			}
		}
		
		//忘记密码--跳转到忘记密码界面
		tvForgetPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
				startActivity(i);
			}
		});
		//忘记用户ID--跳转到忘记用户ID界面
		tvForgetUserId.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this,ForgetUserIdActivity.class);
				startActivity(i);
			}
		});
		
		//注册按钮--跳转到注册界面
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
				// onActivityResult does not check request code 1, so any RESULT_OK result closes
				// this screen.
				startActivityForResult(i, 1);
			}
		});
		
		//取消按钮--关闭登录界面
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//登录按钮--进行登录,判断用户ID、密码空则提示，不空则进行登录操作
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These are final copies, so the callback saves exactly the values that were sent,
				// even if the fields are edited while the request runs.
				final String userId = tvUserId.getText().toString();
				final String passwd = tvPassword.getText().toString();
				
				// Both fields must be non-empty by StrUtil.isEmpty; otherwise only a toast is
				// shown and no request is made.
				if(StrUtil.isEmpty(userId) || StrUtil.isEmpty(passwd)){
					Toast.makeText(LoginActivity.this, "输入用户ID和密码不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}
				
				RequestParams params = new RequestParams();
				params.put("userId", userId);
				params.put("passwd", Encryptor.encrypt(passwd));
				
				ApiClient.post("/doLogin.do", params,
						new AsyncHttpWithProgressHandler<CommonResultMap>(LoginActivity.this,"正在登录中……",
								CommonResultMap.class) {

							@Override
							public void process(final CommonResultMap result) {
								final SharedPreferences.Editor sharedata = getSharedPreferences("data", MODE_PRIVATE).edit();
								// The user ID is put before the result code is checked, so it is
								// kept after failed attempts as well and prefills the next login.
								sharedata.putString("login_user_id", userId);
								if(result.getCode() == 0){//登录成功，保存用户名，勾选记住密码时保存密码
									if(cbRemembMe.isChecked()){
										// The password is stored in the same Encryptor form that
										// onCreate decrypts.
										sharedata.putString("login_password", Encryptor.encrypt(passwd));
										sharedata.commit();
									}else{
										// Unchecking removes any earlier saved password, so the
										// next open leaves the field empty.
										sharedata.remove("login_password");
										sharedata.commit();
									}
									
									IHRSSApp.loginSuccess(LoginActivity.this,
											result.getAttach());
									IHRSSApp.setLoginPageOpen(LoginActivity.this,false);
									// The result is set before finish so the caller receives
									// RESULT_OK.
									setResult(RESULT_OK);
									finish();
									Toast.makeText(LoginActivity.this, "登录成功",
											Toast.LENGTH_SHORT).show();
								}else{//登录失败，提示
									// This commit is needed on failure too, to persist the user ID
									// put above.
									sharedata.commit();
									Toast.makeText(LoginActivity.this,
											"登录失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}

						}, LoginActivity.this);
			}
		});
		
		tvVoiceLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, VoiceVerifyFirstActivity.class);
				startActivity(intent);
				// Voice login replaces this screen; onDestroy still clears the open flag.
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册后已自动登录，登录界面随之关闭
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消、返回或转到语音登录时也清除标记，以后登录过期时仍能打开登录界面
		IHRSSApp.setLoginPageOpen(this, false);
	}
}
