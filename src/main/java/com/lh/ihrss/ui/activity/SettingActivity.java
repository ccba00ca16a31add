/*
 * Settings menu: onCreate wires the back, change-password, about, feedback and logout buttons to
 * one click handler and shows the app's version name. The handler either finishes the screen or
 * picks an Intent for the chosen screen and starts it once the switch is done.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // When AppUtils2.isFastClick returns true the tap is ignored, which keeps a quick double
        // tap from opening a screen twice.
        if (AppUtils2.isFastClick()) {
            return;
        }
        // Stays null for back and logout, which finish the screen themselves, so only the
        // navigation buttons reach startActivity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_change_password:
                intent = new Intent(this, com.lh.ihrss.activity.EditPasswordActivity.class);
                break;
            case R.id.btn_about_us:
                intent = new Intent(this, com.lh.ihrss.activity.AboutActivity.class);
                break;
            case R.id.btn_feed_back:
                intent = new Intent(this, FeedBackActivity.class);
                break;
            case R.id.btn_logout:
                // Logout runs first and then this screen closes; no new screen is started.
                AppUtils2.logout(this);
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("设置");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_change_password).setOnClickListener(this);
        findViewById(R.id.btn_about_us).setOnClickListener(this);
        findViewById(R.id.btn_feed_back).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);

        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        // The version name comes from the installed package through AppUtils rather than from a
        // constant.
        tvVersion.setText("Version " + " " + AppUtils.getAppVersionName());

    }
}
