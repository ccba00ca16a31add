/*
 * Lets the user share selected categories with another user. onCreate reads the "id" and "userId"
 * extras, binds the user-id field and eight checkboxes, wires the share button, and then calls
 * loadShareInfo. When a share id is present, loadShareInfo ticks the boxes the server reports. The
 * share button turns the ticked boxes into request parameters, adds the target user id and posts
 * them to the share endpoint. On success a dialog confirms, and pressing its button closes the
 * activity.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.http.LoadingJsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.ShareInfoResult;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class ShareFromMeActivity extends BaseActivity {

    private EditText etUserId;
    /**
     * Comes from the "id" extra. When it is null or empty, no existing share is fetched and every
     * box keeps its layout default.
     */
    private String shareId;
    private CheckBox tjxxBox;
    private CheckBox mzgyBox;
    private CheckBox zyxxBox;
    private CheckBox yanglaoBox;
    private CheckBox yiliaoBox;
    private CheckBox gongshangBox;
    private CheckBox shengyuBox;
    private CheckBox shiyeBox;

    /**
     * Does nothing without a share id. Otherwise it posts the id and, on the result, ticks each
     * box whose key maps to exactly 1. A key that is absent or holds any other value leaves its
     * box as it was. Boxes are only ever set to checked here, never cleared, so loading can add
     * ticks but cannot remove them.
     */
    private void loadShareInfo() {
        if (!TextUtils.isEmpty(shareId)) {
            RequestParams p = new RequestParams();
            p.put("id", shareId);
            ApiClient.request("/my/shebao/getShareInfoFromMe.do", p
                    , new LoadingJsonCallback<ShareInfoResult>(this
                    , "查询中...", ShareInfoResult.class) {
                @Override
                public void onResult(ShareInfoResult result) {
                    HashMap<String, Integer> map = result.getAttach().getInfo();
                    // A null info map leaves all eight boxes untouched.
                    if (map != null) {
                        if (map.containsKey("tijian")
                                && map.get("tijian") == 1) {
                            tjxxBox.setChecked(true);
                        }
                        if (map.containsKey("menzhen")
                                && map.get("menzhen") == 1) {
                            mzgyBox.setChecked(true);
                        }
                        if (map.containsKey("zhuyuan")
                                && map.get("zhuyuan") == 1) {
                            zyxxBox.setChecked(true);
                        }
                        if (map.containsKey("yanglao")
                                && map.get("yanglao") == 1) {
                            yanglaoBox.setChecked(true);
                        }
                        if (map.containsKey("yiliao")
                                && map.get("yiliao") == 1) {
                            yiliaoBox.setChecked(true);
                        }
                        if (map.containsKey("gongshang")
                                && map.get("gongshang") == 1) {
                            gongshangBox.setChecked(true);
                        }
                        if (map.containsKey("shengyu")
                                && map.get("shengyu") == 1) {
                            shengyuBox.setChecked(true);
                        }
                        if (map.containsKey("shiye")
                                && map.get("shiye") == 1) {
                            shiyeBox.setChecked(true);
                        }
                    }
                }
            }, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_from_me);

        shareId = getIntent().getStringExtra("id");
        String userId = getIntent().getStringExtra("userId");

        ((TextView) findViewById(R.id.tv_title)).setText("共享");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etUserId = (EditText) findViewById(R.id.et_user_id);
        etUserId.setText(userId);
        tjxxBox = (CheckBox) findViewById(R.id.cbox_tjxx);
        mzgyBox = (CheckBox) findViewById(R.id.cbox_mzgy);
        zyxxBox = (CheckBox) findViewById(R.id.cbox_zyxx);
        yanglaoBox = (CheckBox) findViewById(R.id.cbox_yanglao);
        yiliaoBox = (CheckBox) findViewById(R.id.cbox_yiliao);
        gongshangBox = (CheckBox) findViewById(R.id.cbox_gongshang);
        shengyuBox = (CheckBox) findViewById(R.id.cbox_shengyu);
        shiyeBox = (CheckBox) findViewById(R.id.cbox_shiye);

        // Builds the share request from the current form state at the moment of the click, not
        // from what loadShareInfo reported.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = etUserId.getText().toString();
                // An empty user id stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(uid)) {
                    Toast.makeText(ShareFromMeActivity.this, "请输入要分享的用户id", Toast.LENGTH_SHORT).show();
                } else {
                    // Only ticked boxes add a key, each with the value "1". Unticked categories
                    // are left out rather than sent as "0". For example, ticking the yanglao and
                    // shiye boxes for user u7 sends yanglao=1, shiye=1 and toUserId=u7. With
                    // nothing ticked, only toUserId is sent.
                    HashMap<String, String> map = new HashMap<>();
                    if (tjxxBox.isChecked()) {
                        map.put("tijian", "1");
                    }
                    if (mzgyBox.isChecked()) {
                        map.put("menzhen", "1");
                    }
                    if (zyxxBox.isChecked()) {
                        map.put("zhuyuan", "1");
                    }
                    if (yanglaoBox.isChecked()) {
                        map.put("yanglao", "1");
                    }
                    if (yiliaoBox.isChecked()) {
                        map.put("yiliao", "1");
                    }
                    if (gongshangBox.isChecked()) {
                        map.put("gongshang", "1");
                    }
                    if (shengyuBox.isChecked()) {
                        map.put("shengyu", "1");
                    }
                    if (shiyeBox.isChecked()) {
                        map.put("shiye", "1");
                    }
                    RequestParams p = new RequestParams(map);
                    // Added after the flags are turned into parameters, so the target id travels
                    // next to the category keys.
                    p.put("toUserId", uid);
                    ApiClient.request("/my/shebao/share.do", p
                            , new LoadingJsonCallback<CommonResult>(ShareFromMeActivity.this
                            , "正在处理中...", CommonResult.class) {
                        @Override
                        public void onResult(CommonResult result) {
                            // The activity closes only after the user confirms this dialog, not as
                            // soon as the request succeeds.
                            new AlertDialog.Builder(ShareFromMeActivity.this)
                                    .setTitle("友情提示")
                                    .setMessage("分享成功")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        }
                    }, ShareFromMeActivity.this);
                }

            }
        });
        // Must run after the checkboxes are bound, because its callback writes to those fields.
        loadShareInfo();
    }
}
