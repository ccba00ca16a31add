/*
 * Starts voiceprint verification by asking for a user id and fetching that user's phrase to read.
 * After a click on next checks that the field is not empty, the id is posted to the verify-code
 * endpoint. On success, the id and phrase go as extras to VoiceVerifySecondActivity and this
 * screen closes; otherwise the server message is shown.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.json.VoiceTextDomainResult;
import com.lh.ihrss.fragment.NavBarFragment;

public class VoiceVerifyFirstActivity extends FragmentActivity implements
		View.OnClickListener {
	private EditText userIdEt;
	private Button nextBt;
	private NavBarFragment mNavBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_verify_voice);
		initNavBar();
		initWedgit();
	}

	private void initWedgit() {
		nextBt = (Button) findViewById(R.id.bt_next);
		nextBt.setOnClickListener(this);
		userIdEt = (EditText) findViewById(R.id.et_user_id);
	}

	private void initNavBar() {
		mNavBarFragment = (NavBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navbar);
		mNavBarFragment.init("声纹认证");
		mNavBarFragment.hideRightBtn();
	}

	/**
	 * The extras "userId" and "voicetext" are the keys the next screen gets the id and phrase
	 * under. The id is read again from the field when the reply comes, so an edit made while the
	 * request runs is what gets passed on.
	 */
	private void setVoiceText() {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("userId", userIdEt.getText().toString());
		ApiClient
				.post("/voice/getVerifyCode.do",
						mRequestParams,
						new AsyncHttpWithProgressHandler<VoiceTextDomainResult>(
								this, "正在获取声内容...",
								VoiceTextDomainResult.class) {

							@Override
							public void process(VoiceTextDomainResult result) {
								if (result.getCode() == 0) {
									Intent intent = new Intent();
									intent.setClass(
											VoiceVerifyFirstActivity.this,
											VoiceVerifySecondActivity.class);
									intent.putExtra("userId", userIdEt
											.getText().toString());
									intent.putExtra("voicetext",
											result.getAttach());
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(context, result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}

						}, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			// Only an empty field is rejected; spaces pass the check and are sent as the id.
			if (userIdEt.getText().toString().equals("")) {
				Toast.makeText(VoiceVerifyFirstActivity.this, "请输入用户id",
						Toast.LENGTH_SHORT).show();
			} else {
				setVoiceText();
			}
			break;
		}
	}
}
