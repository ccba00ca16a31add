/*
 * Shows an About screen with a description and the app's version name and code, and opens the
 * feedback form when the feedback row is tapped.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseFragmentActivity;

public class AboutActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about);
		this.initNav("关于本软件");
		this.mNavFragment.hideRightBtn();
		TextView tv = (TextView) findViewById(R.id.about_version);
		// With name "1.2" and code 5 the text ends "Version 1.2(v5)"; if both lookups fail it ends
		// "Version (v-1)".
		tv.setText("南昌智慧人社是南昌市人社局和中国移动南昌分公司联合推出的一款集新闻资讯、社保查询、办事指南以及就业招聘于一体的综合服务平台。\n当前版本："
				+ "Version " + IHRSSApp.getVerName(this) + "("
				+ "v" + IHRSSApp.getVerCode(this) + ")");

		((LinearLayout)findViewById(R.id.line_feedback)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent detailIntent = new Intent(AboutActivity.this,
						CreateFeedBackActivity.class);// 生成Intent
				
				startActivity(detailIntent);
				
			}
			
		});
	}

}
