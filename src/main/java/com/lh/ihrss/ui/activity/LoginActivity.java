/*
 * Signs the user in with a user id and password and stores the returned session data. The user id
 * field is prefilled from the last successful login, and links open the forgotten user id,
 * forgotten password and registration screens. The password is digested before it is posted to the
 * login endpoint. On success the user id and the response attachment are saved and the screen
 * closes. LoginState is marked active from onResume until onStop.
 */
package com.lh.ihrss.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResultMap;
import com.lh.ihrss.crypto.DigestUtils;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.LoginState;
import com.lh.ihrss.util.ToastUtils;
import com.lh.ihrss.ui.widget.MyLoginView;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private MyLoginView usernameView;
	private MyLoginView passwordView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login);
		
		((TextView)findViewById(R.id.tv_title)).setText("登录");
		
		usernameView = (MyLoginView)findViewById(R.id.login_view_username);
		usernameView.setImageResource(R.drawable.ic_user);
		usernameView.setHint("用户名");
		usernameView.setInputType(InputType.TYPE_CLASS_TEXT);
		
		passwordView = (MyLoginView)findViewById(R.id.login_view_password);
		passwordView.setImageResource(R.drawable.ic_password);
		passwordView.setHint("密码");
		passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		usernameView.setText(AppUtils2.getString(this, "login_user_id", ""));
		
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
		findViewById(R.id.tv_forget_user_id).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	/**
	 * Request code 2 is the code used when starting RegisterActivity. A successful registration
	 * closes the login screen too, while any other result leaves it open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后直接关闭登录页
		if ( requestCode == 2 && resultCode == Activity.RESULT_OK ) finish();
	}

	@Override
	public void onClick(View v) {
		if (AppUtils2.isFastClick()) return;
		Intent intent;
		switch ( v.getId() ) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_forget_user_id: // 忘记用户名
			intent = new Intent(this, ForgetUserIdActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_forget_password: // 忘记密码
			intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_register: // 注册
			intent = new Intent(this, RegisterActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.btn_login: // 登录
			login();
			break;
		}
	}
	
	private void login() {
		// Both values are checked before any request is sent. The user id is tested first, so if
		// both are empty only the user id message shows.
		final String username = usernameView.getText();
		final String password = passwordView.getText();
		if ( TextUtils.isEmpty(username) ) {
			ToastUtils.show(this, "用户名不能为空");
			return;
		}
		
		if ( TextUtils.isEmpty(password) ) {
			ToastUtils.show(this, "密码不能为空");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", username);
		// Only the digest of the password goes into the request; the plain text stays in the view.
		params.put("passwd", DigestUtils.digest(password));
		
		ApiClient.retrofit().create(ApiStores.class)
			.post(ApiClient.ihrssApiUrl("doLogin.do"), params)
			.enqueue(new ApiCallback<CommonResultMap>(this, "正在登录...", CommonResultMap.class) {
				@Override
				public void onSuccess(CommonResultMap res) {
					onLoginSuccess(res);
				}
				public void onLoginSuccess(CommonResultMap res) {
					// The user id is stored only on success, so a failed attempt does not change
					// the value prefilled next time.
					AppUtils2.putString(LoginActivity.this, "login_user_id", username);
					AppUtils2.saveAttach(LoginActivity.this, res.getAttach());
					finish();
				}
			});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set in onResume but cleared only in onStop, so it stays true while the
		// screen is merely paused or partly covered.
		LoginState.getInstance().setActive(true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LoginState.getInstance().setActive(false);
	}
	
}
