/*
 * First step of password recovery by phone. The user enters a user ID and mobile number, which are
 * posted to the server; a code of 0 in the reply opens ForgetPassword2Activity with that user ID.
 * This screen closes in the same step. A FindPasswordByICFragment is also placed in its container
 * when the screen is created, offering a second recovery path on the same screen.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.fragment.myhrss.FindPasswordByICFragment;

/**
 * 手机号码找回密码界面
 */
public class ForgetPasswordActivity extends BaseFragmentActivity {
	private Button btn;
	private EditText et_userId;
	private EditText et_mobile;

	/**
	 * Stays null until loadFindPasswordByICFragment creates the fragment.
	 */
	private FindPasswordByICFragment mFindPasswordByICFragment = null;

	public ForgetPasswordActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forget_password);
		initNav("找回密码");
		mNavFragment.hideRightBtn();

		et_userId = (EditText) findViewById(R.id.et_userId);
		et_mobile = (EditText) findViewById(R.id.et_mobile);

		btn = (Button) findViewById(R.id.btn_send);

		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				// Both values are sent exactly as typed; the server checks that the mobile number
				// belongs to the user ID.
				params.put("mobile", et_mobile.getText().toString());
				params.put("userId", et_userId.getText().toString());
				
				ApiClient.post("/forgetPassword.do", params, new AsyncHttpWithProgressHandler<CommonResult>(ForgetPasswordActivity.this, "正在为您找回登录密码……",
						CommonResult.class) {
					@Override
					public void process(CommonResult result) {
						if (result.getCode() == 0) {
							Intent i = new Intent(ForgetPasswordActivity.this, ForgetPassword2Activity.class);
							// The user ID is read from the field again when the reply arrives, so
							// it is whatever the field holds at that moment.
							i.putExtra("userId", et_userId.getText().toString());
							// Finishing before starting the next step keeps this form out of the
							// back stack.
							ForgetPasswordActivity.this.finish();
							startActivity(i);
						} else {
							Toast.makeText(ForgetPasswordActivity.this, "找回失败, " + result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}, ForgetPasswordActivity.this);
			}
		});

		// Runs after the form is wired, so the form works whether or not the fragment loads.
		loadFindPasswordByICFragment();
	}

	private void loadFindPasswordByICFragment() {
		// The null check adds the fragment only once for this activity instance; a second call
		// does nothing.
		if (mFindPasswordByICFragment == null) {
			mFindPasswordByICFragment = new FindPasswordByICFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.find_password_by_ic_contain, mFindPasswordByICFragment);
			transaction.commit();
		}
	}
}
