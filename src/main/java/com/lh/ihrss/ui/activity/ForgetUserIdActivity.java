/*
 * Recovers a user name by mobile number. The entered number is trimmed, checked with
 * InputValidator.isValidMobile and sent in one GET to getUserIdByMobile.do. On success, a
 * non-cancelable dialog shows the number as formatted by AppUtils2.formatMobile and closes the
 * screen on confirm, while an invalid number only produces a toast.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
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

import retrofit2.Call;

/**
 * 找回用户名界面
 */
public class ForgetUserIdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_user_id);
        // 标题栏
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("\u627e\u56de\u7528\u6237\u540d");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final MyEditView mobileEditView = (MyEditView) findViewById(R.id.edit_view_mobile);
        mobileEditView.setTitle(R.string.mobile);
        mobileEditView.setHint("\u8bf7\u8f93\u5165\u7ed1\u5b9a\u7684\u624b\u673a\u53f7");
        mobileEditView.setInputType(InputType.TYPE_CLASS_PHONE);
        // 提交找回用户名请求
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every press, before validation, so it also goes away
                // when the number is rejected.
                KeyboardUtils.hideSoftInput(ForgetUserIdActivity.this);
                // mobile is final because the success callback reuses it in the dialog text.
                final String mobile = mobileEditView.getText().trim();
                if (!InputValidator.isValidMobile(mobile)) {
                    ToastUtils.show(ForgetUserIdActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                Call<okhttp3.ResponseBody> call = ApiClient.retrofit()
                        .create(ApiStores.class).get(ApiClient.ihrssApiUrl("getUserIdByMobile.do"), map);
                // The progress text is passed to ApiCallback, and only the success path is handled
                // here.
                call.enqueue(new ApiCallback<CommonResult>(ForgetUserIdActivity.this, "\u6b63\u5728\u4e3a\u60a8\u627e\u56de\u767b\u5f55\u5e10\u53f7...", CommonResult.class) {
                    @Override
                    public void onSuccess(CommonResult res) {
                        // The dialog cannot be cancelled, and its only button finishes the
                        // activity.
                        new android.support.v7.app.AlertDialog.Builder(ForgetUserIdActivity.this).setMessage("\u5df2\u7ecf\u5c06\u7528\u6237\u540d\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a" + AppUtils2.formatMobile(mobile) + ",\u8bf7\u6ce8\u610f\u67e5\u6536!")
                                .setCancelable(false).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                    }
                });
            }
        });
    }
}
