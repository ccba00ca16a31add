/*
 * Unbinds the phone number already stored for the account, in two network steps. Tapping the
 * captcha label asks the server to send an unbind code, and the confirm button submits the typed
 * code. Every identity field is read-only, including the number read from "auth_mobile", so the
 * code is the only thing typed here. A successful send starts the same 60-second countdown used
 * for binding, with the label disabled, and onDestroy cancels it. A successful unbind clears the
 * local number and returns RESULT_OK after a dialog that can't be cancelled.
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
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑手机号
 */
public class MobileUnBindActivity extends BaseActivity {

    /**
     * Built on the first successful send and reused afterwards. It is cancelled and cleared when
     * the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_unbind);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("解绑手机号");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final MyEditView realNameView = findViewById(R.id.edit_view_real_name);
        realNameView.setEditable(false);
        realNameView.setTitle(R.string.real_name);
        realNameView.setText(AppUtils2.getString(this, "auth_realname", ""));

        final MyEditView idCardView = findViewById(R.id.edit_view_idCard_number);
        idCardView.setEditable(false);
        idCardView.setTitle(R.string.idCard_number);
        idCardView.setText(AppUtils2.getString(this, "auth_id_card", ""));

        final MyEditView mobileView = findViewById(R.id.edit_view_mobile);
        mobileView.setEditable(false);
        mobileView.setTitle(R.string.mobile);
        // Shows the currently bound number, or nothing if none is stored. It is display-only and
        // is never read back for a request.
        mobileView.setText(AppUtils2.getString(this, "auth_mobile", ""));

        final MyEditView captchaView = findViewById(R.id.edit_view_captcha);
        captchaView.setTitle(R.string.captcha);
        captchaView.setHint("请输入验证码");
        captchaView.setInputType(InputType.TYPE_CLASS_TEXT);
        captchaView.showCaptcha();
        captchaView.getCaptchaTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The params map stays empty. Unlike the bind screen's send, this request carries
                // no mobile number.
                Map<String, String> params = new HashMap<>();

                ApiClient.retrofit().create(ApiStores.class)
                        .get(ApiClient.ihrssApiUrl("my/user/sendUnbindCode.do"), params)
                        .enqueue(new ApiCallback<CommonResult>(MobileUnBindActivity.this,
                                "正在发送解绑验证码...", CommonResult.class) {
                            @Override
                            public void onSuccess(CommonResult result) {
                                ToastUtils.show(MobileUnBindActivity.this, "短信验证码已经发送,请注意查收");

                                // The label stays disabled for the whole countdown so a second
                                // send can't be tapped. onFinish enables it again.
                                captchaView.getCaptchaTv().setEnabled(false);
                                if (countDownTimer == null) {
                                    countDownTimer = new CountDownTimer(60000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Integer division gives whole seconds, so 9800 ms
                                            // remaining shows "9 s".
                                            captchaView.getCaptchaTv().setText(millisUntilFinished / 1000 + " s");
                                        }

                                        @Override
                                        public void onFinish() {
                                            captchaView.getCaptchaTv().setEnabled(true);
                                            captchaView.getCaptchaTv().setText("获取验证码");
                                        }
                                    };
                                }
                                // Calling start() on the reused timer begins a fresh 60-second
                                // run.
                                countDownTimer.start();
                            }
                        });
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent as typed with no local check, so an empty field still produces
                // a request and the server decides whether it matches.
                String verifyCode = captchaView.getText();

                Map<String, String> params = new HashMap<>();
                params.put("verifyCode", verifyCode);

                ApiClient.retrofit().create(ApiStores.class)
                        .get(ApiClient.ihrssApiUrl("my/user/doUnbindMobile.do"), params)
                        .enqueue(new ApiCallback<CommonResult>(MobileUnBindActivity.this,
                                "正在解除手机绑定...", CommonResult.class) {
                            @Override
                            public void onSuccess(CommonResult result) {
                                // This runs only on success, so a failed unbind leaves the stored
                                // number in place.
                                AppUtils2.clearAuthMobile(MobileUnBindActivity.this);

                                // The dialog can't be cancelled, so its confirm button is the only
                                // exit. That button hides the keyboard, sets RESULT_OK and
                                // finishes.
                                new android.support.v7.app.AlertDialog.Builder(MobileUnBindActivity.this)
                                        .setCancelable(false)
                                        .setMessage("已经成功解除手机绑定")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                KeyboardUtils.hideSoftInput(MobileUnBindActivity.this);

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
        // Stops pending ticks that would change the captcha label after destruction. The timer is
        // null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }
}
