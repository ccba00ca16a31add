/*
 * Collects a feedback message along with name, phone, email and qq, requires each one to be
 * non-empty, and sends them in one GET to feedback.do. All five values are read and trimmed when
 * the confirm button is pressed, and validation stops at the first empty field with a toast. On
 * success, a non-cancelable dialog hides the keyboard and closes the screen.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.MyEditView;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 反馈界面
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // 标题栏
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("\u610f\u89c1\u53cd\u9988");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The MyEditView references are final so the click listener below can read them.
        final MyEditView nameEditView = (MyEditView) findViewById(R.id.edit_view_name);
        nameEditView.setTitle("\u59d3\u540d");
        nameEditView.setHint("\u8bf7\u8f93\u5165\u59d3\u540d");
        final MyEditView mobileEditView = (MyEditView) findViewById(R.id.edit_view_mobile);
        mobileEditView.setTitle(R.string.phone);
        mobileEditView.setHint("\u8bf7\u8f93\u5165\u7535\u8bdd\u53f7\u7801");
        // Only the mobile and email fields get an input type here; name and qq keep the MyEditView
        // default.
        mobileEditView.setInputType(InputType.TYPE_CLASS_PHONE);
        final MyEditView emailEditView = (MyEditView) findViewById(R.id.edit_view_email);
        emailEditView.setTitle(R.string.email);
        emailEditView.setHint("\u8bf7\u8f93\u5165\u90ae\u7bb1\u5730\u5740");
        emailEditView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final MyEditView qqEditView = (MyEditView) findViewById(R.id.edit_view_qq);
        qqEditView.setTitle("qq");
        qqEditView.setHint("\u8bf7\u8f93\u5165qq");
        final EditText contentEditText = (EditText) findViewById(R.id.et_content);
        // 提交反馈
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before the checks, so input of only spaces counts as empty.
                String content = contentEditText.getText().toString().trim();
                String name = nameEditView.getText().trim();
                String mobile = mobileEditView.getText().trim();
                String email = emailEditView.getText().trim();
                String qq = qqEditView.getText().trim();
                // Checks run in a fixed order (content, name, mobile, email, qq), and only the
                // first blank one is reported. For example, with content and name filled but
                // mobile blank, the mobile toast appears and email and qq are not checked. No
                // format check is made here, unlike ForgetUserIdActivity's mobile check.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(FeedBackActivity.this, "\u8bf7\u8f93\u5165\u60a8\u7684\u610f\u89c1\u6216\u5efa\u8bae");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(FeedBackActivity.this, "\u8bf7\u8f93\u5165\u59d3\u540d");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(FeedBackActivity.this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show(FeedBackActivity.this, "\u8bf7\u8f93\u5165\u90ae\u7bb1");
                    return;
                }
                if (TextUtils.isEmpty(qq)) {
                    ToastUtils.show(FeedBackActivity.this, "\u8bf7\u8f93\u5165qq");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("content", content);
                map.put("mobile", mobile);
                // The email value is sent under the field name mail.
                map.put("mail", email);
                map.put("qq", qq);
                // Uses ihrssApiUrl instead of soaApiUrl and passes a progress message to
                // ApiCallback; only success is handled here.
                Call<okhttp3.ResponseBody> call = ApiClient.retrofit()
                        .create(ApiStores.class).get(ApiClient.ihrssApiUrl("feedback.do"), map);
                call.enqueue(new ApiCallback<CommonResult>(FeedBackActivity.this, "\u6b63\u5728\u63d0\u4ea4\u53cd\u9988...", CommonResult.class) {
                    @Override
                    public void onSuccess(CommonResult res) {
                        // The dialog cannot be cancelled, so its button is the only way out, and
                        // it hides the keyboard before finishing.
                        new android.support.v7.app.AlertDialog.Builder(FeedBackActivity.this).setCancelable(false).setMessage("\u5df2\u6210\u529f\u63d0\u4ea4\u53cd\u9988!")
                                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        KeyboardUtils.hideSoftInput(FeedBackActivity.this);
                                        finish();
                                    }
                                }).create().show();
                    }
                });
            }
        });
    }
}
