/*
 * Lets the user choose one of two password-recovery screens, opens the chosen one and closes
 * itself. The activity is the single listener for the back button and both options.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // 标题栏
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("\u627e\u56de\u5bc6\u7801");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_get_password_1).setOnClickListener(this);
        findViewById(R.id.btn_get_password_2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick rejects are dropped before any branch runs.
        if (AppUtils2.isFastClick()) return;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_get_password_1:
                intent = new Intent(this, GetPassword1Activity.class);
                break;
            case R.id.btn_get_password_2:
                intent = new Intent(this, GetPassword2Activity.class);
                break;
            case R.id.btn_back:
                finish();
                return;
            default:
                return;
        }
        // Reached only for the two recovery buttons. finish then removes this chooser, so going
        // back from the recovery screen skips it.
        startActivity(intent);
        finish();
    }
}
