/*
 * Runs the password-reset screen that works from a user name plus an SMS code. Tapping the captcha
 * label in the code field sends the user name and phone number to forgetPassword.do. Once that
 * request succeeds, the label is disabled behind a 60-second countdown kept in the captchaTimer
 * field. The confirm button checks the user name, code and both password fields locally, then
 * posts them to forgetPasswordAndChange.do and closes the screen after the user acknowledges a
 * success dialog. onDestroy cancels the shared timer so its ticks stop touching the views once the
 * activity is gone.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MyEditView;
import com.lh.ihrss.util.InputValidator;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码1
 */
public class GetPassword1Activity extends BaseActivity {

    /**
     * Created on the first successful code request and reused for later ones; null until then and
     * again after onDestroy.
     */
    private CountDownTimer captchaTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password_1);

        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("找回密码");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final MyEditView userIdView = (MyEditView) findViewById(R.id.edit_view_user_id);
        userIdView.setTitle(R.string.user_id);
        userIdView.setHint("请输入用户名");
        userIdView.setInputType(InputType.TYPE_CLASS_TEXT);

        final MyEditView mobileView = (MyEditView) findViewById(R.id.edit_view_mobile);
        mobileView.setTitle(R.string.mobile);
        mobileView.setHint("请输入手机号");
        mobileView.setInputType(InputType.TYPE_CLASS_PHONE);

        final MyEditView captchaView = (MyEditView) findViewById(R.id.edit_view_captcha);
        captchaView.setTitle(R.string.captcha);
        captchaView.setHint("请输入验证码");
        captchaView.setInputType(InputType.TYPE_CLASS_TEXT);
        captchaView.showCaptcha();

        final MyEditView passwordView = (MyEditView) findViewById(R.id.edit_view_password);
        passwordView.setTitle(R.string.password);
        passwordView.setHint(R.string.password_hint);
        // TYPE_CLASS_TEXT combined with the password variation masks the characters as they are
        // typed; the confirm field below uses the same pair.
        passwordView.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);

        final MyEditView passwordConfirmView = (MyEditView) findViewById(R.id.edit_view_password_confirm);
        passwordConfirmView.setTitle(R.string.password_confirm);
        passwordConfirmView.setHint(R.string.password_confirm_hint);
        passwordConfirmView.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Requesting a code needs a non-empty user name and a phone number accepted by
        // InputValidator.isValidMobile. Checks stop at the first failure, so each tap shows at
        // most one toast and sends nothing unless both pass.
        captchaView.getCaptchaTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = userIdView.getText();
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.show(GetPassword1Activity.this, "请输入用户名");
                    return;
                }
                String mobile = mobileView.getText();
                boolean bValidateOk = InputValidator.isValidMobile(mobile);
                if (!bValidateOk) {
                    ToastUtils.show(GetPassword1Activity.this, "请输入正确的手机号");
                } else {
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("mobile", mobile);
                    paramsMap.put("userId", userId);

                    // A new ApiStores proxy is built from ApiClient's Retrofit instance on each
                    // tap, and the call is queued asynchronously with a progress message passed to
                    // ApiCallback.
                    ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
                    apiStores.get(ApiClient.ihrssApiUrl("forgetPassword.do"), paramsMap)
                            .enqueue(new ApiCallback(GetPassword1Activity.this, "正在发送验证码...", CommonResult.class) {
                        @Override
                        public void onSuccess(Result result) {
                            handleResult((CommonResult) result);
                        }

                        // Reached through onSuccess, so the countdown starts only after the
                        // request is reported successful.
                        public void handleResult(CommonResult result) {
                            ToastUtils.show(GetPassword1Activity.this, "短信验证码已经发送,请注意查收");

                            // Disabling the label blocks repeat code requests until onFinish
                            // enables it again.
                            captchaView.getCaptchaTv().setEnabled(false);
                            if (captchaTimer == null) {
                                // 60000 ms in total with a tick every 1000 ms. Because the timer
                                // is created only once, later requests restart this same instance
                                // through start().
                                captchaTimer = new CountDownTimer(60000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // Integer division drops the fraction, so l = 42500 shows
                                        // "42 s".
                                        captchaView.getCaptchaTv().setText((l / 1000) + " s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        captchaView.getCaptchaTv().setEnabled(true);
                                        // Restores the label text that the ticks replaced, so the
                                        // label can be tapped for a new code.
                                        captchaView.getCaptchaTv().setText("获取验证码");
                                    }
                                };
                            }
                            captchaTimer.start();
                        }
                    });
                }
            }
        });

        // Validates in order the user name, the SMS code, the password format and then whether the
        // two passwords match. The first failing check shows a toast and no request is sent.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = userIdView.getText().trim();
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.show(GetPassword1Activity.this, "请输入用户名");
                    return;
                }
                String verifyCode = captchaView.getText().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(GetPassword1Activity.this, "请输入短信验证码");
                    return;
                }
                // Both passwords are trimmed before they are compared, so "abc1 " and "abc1" count
                // as equal and the trimmed form is what gets posted.
                String password = passwordView.getText().trim(), passwordConfirm = passwordConfirmView.getText().trim();

                boolean bValidOk = InputValidator.isValidPassword(password);
                if (!bValidOk) {
                    ToastUtils.show(GetPassword1Activity.this, "请输入正确的密码");
                } else if (!password.equals(passwordConfirm)) {
                    ToastUtils.show(GetPassword1Activity.this, "两次密码输入不一致");
                } else {
                    // The server receives userId, verifyCode, password and passwordConfirm.
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("userId", userId);
                    paramsMap.put("verifyCode", verifyCode);
                    paramsMap.put("password", password);
                    paramsMap.put("passwordConfirm", passwordConfirm);

                    ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
                    apiStores.post(ApiClient.ihrssApiUrl("forgetPasswordAndChange.do"), paramsMap)
                            .enqueue(new ApiCallback(GetPassword1Activity.this, "正在为您重置密码...", CommonResult.class) {
                        @Override
                        public void onSuccess(Result result) {
                            handleResult((CommonResult) result);
                        }

                        public void handleResult(CommonResult result) {
                            // The dialog cannot be cancelled, so the user has to press its button,
                            // and that press is what closes the screen after a reset.
                            AlertDialog.Builder builder = new AlertDialog.Builder(GetPassword1Activity.this);
                            builder.setCancelable(false).setMessage("密码重置成功!")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            GetPassword1Activity.this.finish();
                                        }
                                    }).create().show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the captcha label after the activity is
        // destroyed. Clearing the field means a later handleResult would build a new timer.
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer = null;
        }
        super.onDestroy();
    }
}
