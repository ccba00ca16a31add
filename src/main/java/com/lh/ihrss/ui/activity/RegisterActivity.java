/*
 * Validates a registration form, submits it, and on success signs the new user in with the same
 * credentials. onCreate sets a title, hint and input type on each of the six MyEditView fields,
 * then attaches the register handler. The handler checks the fields in order and stops at the
 * first invalid one with a toast. A successful register.do call shows a dialog that cannot be
 * cancelled, and its button calls login. login posts doLogin.do, stores the user id and the
 * returned attachment, and finishes with RESULT_OK, or with RESULT_CANCELED if login fails. A
 * screen that started this one for a result can therefore tell whether the user ended up logged
 * in.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResultMap;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.crypto.DigestUtils;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MyEditView;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.InputValidator;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    /**
     * Receives the id and password captured from the form; here the password is passed through
     * DigestUtils.digest under the key passwd, while register.do was sent it as typed under
     * password.
     */
    private void login(final String userId, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("passwd", DigestUtils.digest(password));
        ApiClient.retrofit()
                .create(ApiStores.class)
                .post(ApiClient.ihrssApiUrl("doLogin.do"), params)
                .enqueue(new ApiCallback(this, "正在登录...", CommonResultMap.class) {
                    public void handleResult(CommonResultMap result) {
                        // Saves the user id under login_user_id and hands the reply's attachment
                        // map to saveAttach before reporting success.
                        AppUtils2.putString(RegisterActivity.this, "login_user_id", userId);
                        AppUtils2.saveAttach(RegisterActivity.this, result.getAttach());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // Keeps the base failure handling, then closes the screen anyway, because
                        // registration has already succeeded; RESULT_CANCELED only says the
                        // automatic login did not.
                        super.onFail(message);
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onSuccess(Result result) {
                        handleResult((CommonResultMap) result);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("用户注册");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final MyEditView realNameView = (MyEditView) findViewById(R.id.edit_view_real_name);
        realNameView.setTitle(R.string.real_name);
        realNameView.setHint(R.string.real_name_hint);
        realNameView.setInputType(InputType.TYPE_CLASS_TEXT);

        final MyEditView mobileView = (MyEditView) findViewById(R.id.edit_view_mobile);
        mobileView.setTitle(R.string.mobile);
        mobileView.setHint(R.string.mobile_hint);
        mobileView.setInputType(InputType.TYPE_CLASS_PHONE);

        final MyEditView idCardView = (MyEditView) findViewById(R.id.edit_view_idCard_number);
        idCardView.setTitle(R.string.idCard_number);
        idCardView.setHint(R.string.idCard_number_hint);
        idCardView.setInputType(InputType.TYPE_CLASS_TEXT);

        final MyEditView userIdView = (MyEditView) findViewById(R.id.edit_view_user_id);
        userIdView.setTitle(R.string.user_id);
        userIdView.setHint(R.string.user_id_hint);
        userIdView.setInputType(InputType.TYPE_CLASS_TEXT);

        final MyEditView passwordView = (MyEditView) findViewById(R.id.edit_view_password);
        passwordView.setTitle(R.string.password);
        passwordView.setHint(R.string.password_hint);
        // The class flag and the password variation flag are combined because the variation only
        // takes effect together with TYPE_CLASS_TEXT, which gives masked input.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        final MyEditView passwordConfirmView = (MyEditView) findViewById(R.id.edit_view_password_confirm);
        passwordConfirmView.setTitle(R.string.password_confirm);
        passwordConfirmView.setHint(R.string.password_confirm_hint);
        passwordConfirmView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.输入检查
                String realName = realNameView.getText().trim();
                // Checks run in form order and each returns on failure, so with both a bad name
                // and a bad mobile only the name toast appears.
                if (!InputValidator.validateRealName(realName)) {
                    ToastUtils.show(RegisterActivity.this, "请输入正确的真实姓名");
                    return;
                }
                String mobile = mobileView.getText().trim();
                if (!InputValidator.isValidMobile(mobile)) {
                    ToastUtils.show(RegisterActivity.this, "请输入正确的手机号");
                    return;
                }
                String idCard = idCardView.getText().trim();
                if (!InputValidator.isValidIdCard(idCard)) {
                    ToastUtils.show(RegisterActivity.this, "请输入正确的身份证号");
                    return;
                }

                // userId and password are final because the success dialog's button uses them
                // later to call login.
                final String userId = userIdView.getText().trim();
                if (!InputValidator.validateUserId(userId)) {
                    ToastUtils.show(RegisterActivity.this, "请输入正确的用户Id");
                    return;
                }
                final String password = passwordView.getText().trim();
                // Both entries are trimmed before comparison, so "abc " and "abc" count as equal.
                // Only the first is checked by isValidPassword, since the equality test then
                // covers the confirmation.
                final String passwordConfirm = passwordConfirmView.getText().trim();
                if (!InputValidator.isValidPassword(password)) {
                    ToastUtils.show(RegisterActivity.this, "请输入正确的密码");
                    return;
                }
                if (!password.equals(passwordConfirm)) {
                    ToastUtils.show(RegisterActivity.this, "两次密码输入不一致");
                    return;
                }
                //2.提交注册

                Map<String, String> params = new HashMap<>();
                // All six trimmed values are sent, including the confirmation; the name goes under
                // the lowercase key realname.
                params.put("realname", realName);
                params.put("mobile", mobile);
                params.put("idCard", idCard);
                params.put("userId", userId);
                params.put("password", password);
                params.put("passwordConfirm", passwordConfirm);
                ApiClient.retrofit()
                        .create(ApiStores.class)
                        .post(ApiClient.ihrssApiUrl("register.do"), params)
                        .enqueue(new ApiCallback(RegisterActivity.this, "正在注册...", CommonResult.class) {
                            // Automatic login starts only when the dialog's button is pressed; the
                            // dialog cannot be cancelled, so the back key cannot close it and skip
                            // login.
                            public void handleResult(CommonResult result) {
                                //3.注册成功处理
                                new AlertDialog.Builder(RegisterActivity.this)
                                        .setMessage("注册成功!")
                                        .setCancelable(false)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //注册后直接自动登录
                                                login(userId, password);
                                            }
                                        })
                                        .create()
                                        .show();
                            }

                            @Override
                            public void onSuccess(Result result) {
                                handleResult((CommonResult) result);
                            }
                        });
            }
        });
    }
}
