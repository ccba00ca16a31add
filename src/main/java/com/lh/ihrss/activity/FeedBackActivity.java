/*
 * Collects a feedback form and posts it to the server. The submit handler rejects an empty content
 * field with a toast. Otherwise it sends the five fields through LoadingJsonCallback, which shows
 * a progress message while the request runs. On success a dialog confirms the submission, and its
 * button sets RESULT_OK and closes the activity.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.http.LoadingJsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.loopj.android.http.RequestParams;

public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("意见反馈");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back button finishes without calling setResult, so the caller
                // gets the default canceled result.
                finish();
            }
        });

        final EditText content = (EditText) findViewById(R.id.et_content);
        final EditText userName = (EditText) findViewById(R.id.et_user_name);
        final EditText mobile = (EditText) findViewById(R.id.et_mobile);
        final EditText qq = (EditText) findViewById(R.id.et_qq);
        final EditText email = (EditText) findViewById(R.id.et_email);

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content field is required. The other fields are sent as they are,
                // including as empty strings.
                if (content.length() == 0) {
                    Toast.makeText(FeedBackActivity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams params = new RequestParams();
                    // The parameter keys do not all match the field names; for example, the email
                    // field is sent as "mail".
                    params.put("name", userName.getText().toString());
                    params.put("content", content.getText().toString());
                    params.put("mobile", mobile.getText().toString());
                    params.put("mail", email.getText().toString());
                    params.put("qq", qq.getText().toString());

                    ApiClient.request("/feedback.do", params, new LoadingJsonCallback<CommonResult>(FeedBackActivity.this, "正在提交反馈……", CommonResult.class) {
                        @Override
                        public void onSuccess(CommonResult result) {
                            // The dialog is shown only from onSuccess, so the activity stays open
                            // if the request fails.
                            new AlertDialog.Builder(FeedBackActivity.this).setMessage("您已成功提交反馈！").setTitle("友情提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The result is set only when the confirmation is
                                    // acknowledged, which tells the caller that the feedback was
                                    // accepted.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).show();
                        }
                    }, FeedBackActivity.this);
                }
            }
        });
    }

}
