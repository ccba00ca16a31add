/*
 * Shows settings, switching between a logged-in panel and a logged-out panel by IHRSSApp's login
 * state. onCreate inflates the layout, wires the logout button and the fixed navigation rows, and
 * looks up both containers. onResume then calls init, which refills the logged-in panel with
 * masked user details each time the screen returns. Changes made on the login, bind or unbind
 * screens therefore appear when the user comes back.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.util.StrUtil;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseFragmentActivity;

public class SettingsActivity extends BaseFragmentActivity {
	private static final String tag = "setting";
	private Button btn_logout;
	private View logined_container;
	private View not_logined_container;

	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	/**
	 * Dereferences logined_container and not_logined_container, which onCreate assigns. It is safe
	 * to call from onResume because that always runs after onCreate.
	 */
	public void init() {
		if (IHRSSApp.isLogined(this)) {
			logined_container.setVisibility(View.VISIBLE);
			not_logined_container.setVisibility(View.GONE);

			// 设置登录注册的内容
			TextView tv_userId = (TextView) findViewById(R.id.tv_userId);
			tv_userId.setText("当前用户 Id：" + IHRSSApp.getUserId(this));

			TextView tv_realname = (TextView) findViewById(R.id.tv_realname);
			tv_realname.setText("真实姓名：" + IHRSSApp.getRealname(this));

			TextView tv_idcard = (TextView) findViewById(R.id.tv_idcard);
			// The identity card number and the mobile number are shown only through the StrUtil
			// masking helpers.
			tv_idcard.setText("身份证号：" + StrUtil.maskIdCard(IHRSSApp.getIdCard(this)));

			TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
			TextView tv_mobile_bind = (TextView) findViewById(R.id.tv_mobile_bind);
			View line_mobile = findViewById(R.id.line_mobile);

			// 绑定解绑手机号码
			if (IHRSSApp.isMobileBinded(this)) {
				tv_mobile.setText("手机号：" + StrUtil.maskMobile(IHRSSApp.getMobile(this)) + "(已绑定)");
				tv_mobile_bind.setText("解绑");

				line_mobile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(SettingsActivity.this, MobileUnbindActivity.class);
						startActivity(i);
					}
				});
			} else {
				tv_mobile.setText("手机号：" + StrUtil.maskMobile(IHRSSApp.getMobile(this)) + "(未绑定)");
				tv_mobile_bind.setText("绑定");

				line_mobile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(SettingsActivity.this, MobileBindActivity.class);
						startActivity(i);
					}
				});
			}
		} else {
			// The logged-out state only swaps panel visibility. The logged-in text views keep what
			// they last showed but stay hidden.
			logined_container.setVisibility(View.GONE);
			not_logined_container.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initNav("设置");
		mNavFragment.hideRightBtn();

		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout clears the state through IHRSSApp. Finishing and restarting with the same
				// Intent then recreates the screen, which reappears in the logged-out layout.
				IHRSSApp.logout(SettingsActivity.this);
				Toast.makeText(SettingsActivity.this, "退出登录成功!", Toast.LENGTH_SHORT).show();
				// UI 同步
				SettingsActivity.this.finish();
				startActivity(SettingsActivity.this.getIntent());

			}
		});

		// These lookups must come before the first onResume, because init reads both containers.
		logined_container = findViewById(R.id.logined_container);
		not_logined_container = findViewById(R.id.not_login_container);

		// 注册
		((LinearLayout) findViewById(R.id.line_register)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, RegisterActivity.class);
				startActivity(i);
			}
		});

		// 登陆
		((LinearLayout) findViewById(R.id.line_login)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, LoginActivity.class);
				startActivity(i);
			}
		});

		// 关于
		((LinearLayout) findViewById(R.id.line_about)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, AboutActivity.class);
				startActivity(i);
			}
		});

		// 绑定手机号码
		((LinearLayout) findViewById(R.id.line_mobile)).setOnClickListener(new View.OnClickListener() {
			// This bind target applies only until init runs. For logged-in users init replaces it
			// on every resume.
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, MobileBindActivity.class);
				startActivity(i);
			}
		});

		// 我的问题
		((LinearLayout) findViewById(R.id.line_my_question)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, My12333QuestionList.class);
				startActivity(i);
			}
		});

		// 我的等级
		((LinearLayout) findViewById(R.id.line_my_rank)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, MyRankContainerActivity.class);
				startActivity(i);
			}
		});

		// 修改密码
		((LinearLayout) findViewById(R.id.line_edit_password)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, EditPasswordActivity.class);
				startActivity(i);
			}
		});
	}
}
