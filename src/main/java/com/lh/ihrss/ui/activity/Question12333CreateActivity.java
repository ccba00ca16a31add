/*
 * Collects a question's title, body and category on one screen and submits them to the server's
 * my/knowledge/create.do endpoint. onCreate binds the views and sends the back, commit and
 * category buttons to the single onClick, which switches on the view id. The category button sets
 * categoryId and its label from a single-choice dialog that is built once. Commit reads that field
 * together with the two text inputs, so the category picked earlier goes out with the request. On
 * success a dialog that cannot be cancelled confirms the submission, and its button hides the
 * keyboard and finishes the screen.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Question12333CreateActivity extends BaseActivity implements View.OnClickListener {
    private TextView questionTypeView;
    private EditText titleInput;
    private EditText contentInput;
    /**
     * Key of the chosen category from MetaConfig's category map; it stays null until an item is
     * picked in the type dialog and is put into the request as it is.
     */
    private String categoryId;

    @Override
    public void onClick(View v) {
        // Returns early when AppUtils2 judges the tap too quick, so a double tap does not enqueue
        // two submissions or reopen the dialog.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                String title = titleInput.getText().toString().trim();
                String content = contentInput.getText().toString().trim();
                // Only the body is required; a blank title still goes out as an empty string after
                // trim.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this,"请输入问题详细");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("content", content);
                params.put("categoryId", categoryId);
                // The call is asynchronous; the callback is given a progress message and
                // CommonResult as the expected type, and onSuccess casts the result back to that
                // type before handing it to handleResult.
                ApiClient.retrofit().create(ApiStores.class).get(ApiClient.ihrssApiUrl("my/knowledge/create.do"), params).enqueue(new ApiCallback(this, "正在提交...", CommonResult.class) {
                    public void handleResult(CommonResult result) {
                        new AlertDialog.Builder(Question12333CreateActivity.this)
                                .setMessage("已经成功提交问题，请耐心等待回复!")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The keyboard is hidden before finish so it does not stay
                                        // up once this screen closes.
                                        KeyboardUtils.hideSoftInput(Question12333CreateActivity.this);
                                        finish();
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
                break;
            case R.id.btn_question_type:
                // The dialog is built on the first tap and reused afterwards, so later taps keep
                // the last checked item, and category changes made in MetaConfig after that are
                // not picked up.
                if (typeDialog == null) {
                    int size = MetaConfig.getKnowlegeCategoryMap(this).size();
                    // Keys and labels are copied into parallel lists in one pass over the same
                    // map, so the dialog index maps back to its key; picking the third label sets
                    // categoryId to the third key.
                    final List<String> keys = new ArrayList<>(size);
                    final List<String> values = new ArrayList<>(size);
                    for (Map.Entry<String, String> entry : MetaConfig.getKnowlegeCategoryMap(this).entrySet()) {
                        keys.add(entry.getKey());
                        values.add(entry.getValue());
                    }
                    typeDialog = new AlertDialog.Builder(this)
                            .setSingleChoiceItems(values.toArray(new String[size]), -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    categoryId = keys.get(which);
                                    questionTypeView.setText(values.get(which));
                                    dialog.dismiss();
                                }
                            })
                            .create();
                }
                typeDialog.show();

                break;
        }
    }

    /**
     * Lazily created category picker, kept for the activity's lifetime so onClick builds it only
     * once.
     */
    private AlertDialog typeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_12333_create);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我要提问");
        View backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        findViewById(R.id.btn_question_type).setOnClickListener(this);
        questionTypeView = (TextView) findViewById(R.id.tv_question_type);
        findViewById(R.id.btn_commit).setOnClickListener(this);

        titleInput = (EditText) findViewById(R.id.et_title);
        contentInput = (EditText) findViewById(R.id.et_content);
    }


}
