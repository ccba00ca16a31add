/*
 * Collects a real name, an ID card number and a phone number as the first step of an
 * identity-based password recovery, validates them locally and hands them on to PortraitActivity.
 * No network call happens here. The three values travel in the intent extras under the keys
 * mobile, real_name and idCard_no, and this screen finishes once the next one is started.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MyEditView;
import com.lh.ihrss.util.InputValidator;
import com.lh.ihrss.util.ToastUtils;

/**
 * 找回密码2
 */
public class GetPassword2Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password_2);

        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("找回密码");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final MyEditView realNameView = (MyEditView) findViewById(R.id.edit_view_real_name);
        realNameView.setTitle(R.string.real_name);
        realNameView.setHint("请输入真实姓名");
        realNameView.setInputType(InputType.TYPE_CLASS_TEXT);

        // Uses plain text input rather than a numeric type, so any characters can be typed;
        // checking the format is left to isValidIdCard.
        final MyEditView idCardView = (MyEditView) findViewById(R.id.edit_view_idCard_number);
        idCardView.setTitle(R.string.idCard_number);
        idCardView.setHint("请输入身份证号");
        idCardView.setInputType(InputType.TYPE_CLASS_TEXT);

        final MyEditView mobileView = (MyEditView) findViewById(R.id.edit_view_mobile);
        mobileView.setTitle(R.string.mobile);
        mobileView.setHint("请输入手机号");
        mobileView.setInputType(InputType.TYPE_CLASS_PHONE);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values are trimmed before validation, so leading and trailing spaces
                // reach neither the validators nor the next screen.
                String realName = realNameView.getText().trim(),
                        idCardNo = idCardView.getText().trim(),
                        mobile = mobileView.getText().trim();

                // The checks are chained so that only the first failing field produces a toast. An
                // empty name stops before the ID card is examined, and a bad ID card stops before
                // the phone number is checked.
                boolean bValidateOk = true;
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.show(GetPassword2Activity.this, "请输入真实姓名");
                    bValidateOk = false;
                } else {
                    bValidateOk = InputValidator.isValidIdCard(idCardNo);
                    if (!bValidateOk) {
                        ToastUtils.show(GetPassword2Activity.this, "请输入正确的身份证号");
                    } else {
                        bValidateOk = InputValidator.isValidMobile(mobile);
                        if (!bValidateOk) {
                            ToastUtils.show(GetPassword2Activity.this, "请输入正确的手机号");
                        }
                    }
                }
                // Reached only when all three checks passed. finish() removes this form from the
                // back stack, so pressing back on PortraitActivity does not return here.
                if (bValidateOk) {
                    Intent intent = new Intent(GetPassword2Activity.this, PortraitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    bundle.putString("real_name", realName);
                    bundle.putString("idCard_no", idCardNo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
