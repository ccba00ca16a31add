/*
 * Binds a phone number to the signed-in account in two network steps. Tapping the captcha label
 * checks the typed number and asks the server to send a code. The confirm button then sends the
 * number together with the typed code. Real name and ID card number are shown read-only from
 * stored strings, empty by default. A successful code send disables the captcha label and starts a
 * 60-second countdown that onDestroy cancels. A successful bind stores the number locally and
 * returns RESULT_OK to the caller once the user dismisses a dialog.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MyEditView;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.InputValidator;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号
 * <p>
 * param: mobile 手机号，verifyCode 验证码
 */
public class MobileBindActivity extends BaseActivity {

    /**
     * Created on the first successful code send and reused on later sends. onDestroy cancels and
     * clears it, so it never outlives the activity.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bind);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("绑定手机号");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final MyEditView realNameView = findViewById(R.id.edit_view_real_name);
        realNameView.setEditable(false);
        realNameView.setTitle(R.string.real_name);
        // "auth_realname" and "auth_id_card" are read with an empty default, so an account with
        // nothing stored shows blank read-only fields.
        realNameView.setText(AppUtils2.getString(this, "auth_realname", ""));

        final MyEditView idCardView = findViewById(R.id.edit_view_idCard_number);
        idCardView.setEditable(false);
        idCardView.setTitle(R.string.idCard_number);
        idCardView.setText(AppUtils2.getString(this, "auth_id_card", ""));

        final MyEditView mobileView = findViewById(R.id.edit_view_mobile);
        mobileView.setTitle(R.string.mobile);
        mobileView.setHint("请输入手机号");
        mobileView.setInputType(InputType.TYPE_CLASS_PHONE);

        final MyEditView captchaView = findViewById(R.id.edit_view_captcha);
        captchaView.setTitle(R.string.captcha);
        captchaView.setHint("请输入验证码");
        captchaView.setInputType(InputType.TYPE_CLASS_TEXT);
        captchaView.showCaptcha();
        captchaView.getCaptchaTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileView.getText();
                // The number is checked before any request, so an invalid entry costs only a toast
                // and no server call.
                if (!InputValidator.isValidMobile(mobile)) {
                    ToastUtils.show(MobileBindActivity.this, "请输入正确的手机号");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);

                ApiClient.retrofit().create(ApiStores.class)
                        .get(ApiClient.ihrssApiUrl("my/user/sendBindCode.do"), params)
                        .enqueue(new ApiCallback<CommonResult>(MobileBindActivity.this,
                                "正在发送绑定验证码...", CommonResult.class) {
                            @Override
                            public void onSuccess(CommonResult result) {
                                ToastUtils.show(MobileBindActivity.this, "短信验证码已经发送,请注意查收");

                                // Disabling the label stops it being tapped again while the
                                // countdown runs. onFinish is the only place in this file that
                                // enables it again.
                                captchaView.getCaptchaTv().setEnabled(false);
                                if (countDownTimer == null) {
                                    countDownTimer = new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Integer division gives whole seconds, so 42500 ms
                                            // left shows "42 s".
                                            captchaView.getCaptchaTv().setText(millisUntilFinished / 1000 + " s");
                                        }

                                        @Override
                                        public void onFinish() {
                                            // After the 60 seconds end, the label can be tapped
                                            // again and shows its original prompt, so a new code
                                            // can be requested.
                                            captchaView.getCaptchaTv().setEnabled(true);
                                            captchaView.getCaptchaTv().setText("获取验证码");
                                        }
                                    };
                                }
                                countDownTimer.start();
                            }
                        });
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked again here because the user may have edited it after
                // requesting the code. It is final so that the success callback stores exactly the
                // number that was sent.
                final String mobile = mobileView.getText();
                if (!InputValidator.isValidMobile(mobile)) {
                    ToastUtils.show(MobileBindActivity.this, "请输入正确的手机号");
                    return;
                }

                String verifyCode = captchaView.getText();

                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // The code is sent as typed, with no local check, so the server decides whether it
                // matches.
                params.put("verifyCode", verifyCode);

                ApiClient.retrofit().create(ApiStores.class)
                        .get(ApiClient.ihrssApiUrl("my/user/doBindMobile.do"), params)
                        .enqueue(new ApiCallback<CommonResult>(MobileBindActivity.this,
                                "正在绑定手机号...", CommonResult.class) {
                            @Override
                            public void onSuccess(CommonResult result) {
                                // This runs only after the server reports success, and before the
                                // dialog appears. The local record is therefore already updated
                                // while the dialog is showing.
                                AppUtils2.saveAuthMobile(MobileBindActivity.this, mobile);

                                // The dialog can't be cancelled, so neither the back key nor an
                                // outside touch dismisses it. Its confirm button is the only exit,
                                // and it always ends with RESULT_OK and finish.
                                new android.support.v7.app.AlertDialog.Builder(MobileBindActivity.this)
                                        .setCancelable(false)
                                        .setMessage("已经成功绑定手机号")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Hides the soft keyboard, which may still be up
                                                // from typing the code, before the activity closes.
                                                KeyboardUtils.hideSoftInput(MobileBindActivity.this);

                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }).show();
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
        // the captcha label of a destroyed activity. The null check covers the case where no code
        // was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }
}
