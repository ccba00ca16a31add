/*
 * Profile screen: loadUserInfo fills the user id, real name, ID card number and mobile from values
 * stored through AppUtils2, and labels one button as bind or unbind depending on whether a mobile
 * is bound. That button starts the matching bind or unbind screen for a result, and a successful
 * result closes this screen.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A missing stored value is passed to setText as the null default. The mobile row shows the
     * stored number only when isMobileBound is true, and otherwise shows a not-set label.
     */
    private void loadUserInfo() {
        TextView tvUserId = (TextView) findViewById(R.id.tv_user_id);
        tvUserId.setText(AppUtils2.getString(this, "auth_user_id", null));
        TextView tvRealName = (TextView) findViewById(R.id.tv_real_name);
        tvRealName.setText(AppUtils2.getString(this, "auth_realname", null));
        TextView tvIdCardNumber = (TextView) findViewById(R.id.tv_idCard_number);
        tvIdCardNumber.setText(AppUtils2.getString(this, "auth_id_card", null));
        TextView tvMobile = (TextView) findViewById(R.id.tv_mobile);
        TextView btnMobileBind = (TextView) findViewById(R.id.btn_bind_mobile);
        if (AppUtils2.isMobileBound(this)) {
            tvMobile.setText(AppUtils2.getString(this, "auth_mobile", null));
            btnMobileBind.setText("解绑手机");
        } else {
            tvMobile.setText("未设置");
            btnMobileBind.setText("绑定手机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After a successful bind or unbind the screen closes instead of refreshing.
            // loadUserInfo runs only in onCreate, so the next time the screen opens it reads the
            // updated stored values.
            if (requestCode == 10) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_bind_mobile:
                Intent intent;
                // The bound state is read again at tap time rather than taken from the button
                // label, so the screen started always matches the stored state.
                boolean mobileBound = AppUtils2.isMobileBound(this);
                if (mobileBound) {
                    intent = new Intent(this, MobileUnBindActivity.class);
                } else {
                    intent = new Intent(this, MobileBindActivity.class);
                }
                // Request code 10 is the one onActivityResult checks, so both the bind and the
                // unbind screen lead to the same close-on-success handling.
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("个人资料");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_bind_mobile).setOnClickListener(this);
        loadUserInfo();
    }
}
