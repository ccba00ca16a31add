/*
 * Shows and saves the user's job-seeking status and preferred positions for one position category,
 * picked by the job_type extra. onCreate sets the title, builds one checkbox per position into a
 * three-column grid, and then calls loadJobStatus, which ticks boxes from the server's saved
 * state. Tapping the right-hand button calls saveJobStatus, which sends the current ticks back and
 * closes the screen once the user confirms success. The fields jobStatusBox and positionBoxes are
 * shared by all three steps, so both requests depend on onCreate having built them first.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.JobInfoResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.api.pojo.JobInfoPojo;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SangongStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Category sent as positionType by both the load and the save request, so both always address
     * the same category.
     */
    private int jobType;
    /**
     * Maps position id to label for the chosen category; its iteration order decides the order the
     * boxes appear in the grid.
     */
    private LinkedHashMap<String, String> positionNames;

    /**
     * Holds one box per key of positionNames; loading looks boxes up here by id and saving reads
     * their checked state back.
     */
    private Map<String, AppCompatCheckBox> positionBoxes;
    private AppCompatCheckBox jobStatusBox;

    /**
     * Asks getMyJobStatus.do for the saved state of jobType and reflects it in the boxes. It only
     * ever checks position boxes and never clears one, so it relies on every box being unchecked
     * when it runs, as it is straight after onCreate builds them.
     */
    private void loadJobStatus() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("positionType", String.valueOf(jobType));
        ApiClient.retrofit().create(ApiStores.class).get(ApiClient.ihrssApiUrl("my/job/getMyJobStatus.do"), paramsMap)
                .enqueue(new ApiCallback(this, "正在获取用户求职信息...", JobInfoResult.class) {
                    @Override
                    public void onSuccess(Result result) {
                        handleJobInfo((JobInfoResult) result);
                    }

                    public void handleJobInfo(JobInfoResult jobInfoResult) {
                        JobInfoPojo attach = jobInfoResult.getAttach();
                        // Only the exact string "1" counts as active; "0", null or any other value
                        // unchecks the box.
                        if ("1".equals(attach.getStatus())) {
                            jobStatusBox.setChecked(true);
                        } else {
                            jobStatusBox.setChecked(false);
                        }
                        for (KeyValue keyValue : attach.getPositionIds()) {
                            // Each returned key is looked up in positionBoxes, so it has to be one
                            // of the ids built from positionNames.
                            positionBoxes.get(keyValue.getKey()).setChecked(true);
                        }
                    }
                });
    }

    /**
     * Sends the job status as "1" or "0" together with the checked position ids to
     * setMyJobStatus.do. On success it shows a dialog whose button closes the activity.
     */
    private void saveJobStatus() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("positionType", String.valueOf(jobType));
        paramsMap.put("jobStatus", jobStatusBox.isChecked() ? "1" : "0");
        // Joins checked ids with commas and puts no comma before the first id. With boxes 12 and
        // 15 checked this gives "12,15", or "15,12", because a HashMap does not keep grid order.
        // With nothing checked the server receives an empty string.
        StringBuffer ids = new StringBuffer();
        for (Map.Entry<String, AppCompatCheckBox> entry : positionBoxes.entrySet()) {
            if (entry.getValue().isChecked()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(entry.getKey());
            }
        }
        paramsMap.put("positionIds", ids.toString());
        ApiClient.retrofit().create(ApiStores.class).get(ApiClient.ihrssApiUrl("my/job/setMyJobStatus.do"), paramsMap)
                .enqueue(new ApiCallback(this, "正在保存求职信息...", CommonResult.class) {
                    @Override
                    public void onSuccess(Result result) {
                        handleSaveResult((CommonResult) result);
                    }

                    public void handleSaveResult(CommonResult result) {
                        // The dialog cannot be cancelled, so its button is the only way out, and
                        // that button finishes the activity.
                        new AlertDialog.Builder(SangongStatusActivity.this)
                                .setMessage("设置状态成功!")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A tap for which AppUtils2.isFastClick returns true is dropped, so one quick double tap
        // cannot send the save request twice.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                saveJobStatus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sangong_status);
        // A missing job_type key reads as 0 and fails the check below; the early return then
        // leaves the layout without a title, listeners or boxes.
        jobType = getIntent().getExtras().getInt("job_type");
        if (jobType < 1) {
            Toast.makeText(this, "参数错误！", Toast.LENGTH_SHORT).show();
            return;
        }
        String jobName;
        // Value 2 and value 3 each pick their own list from MetaConfig; any other value of 1 or
        // more falls through to getPositionSGCS.
        if (jobType == 2) {
            jobName = "家政服务";
            positionNames = MetaConfig.getPositionJZFW(this);
        } else if (jobType == 3) {
            jobName = "大学生兼职";
            positionNames = MetaConfig.getPositionDXSJZ(this);
        } else {
            jobName = "散工";
            positionNames = MetaConfig.getPositionSGCS(this);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("设置" + jobName + "就业状态");
        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);


        GridLayout gridLayout = (GridLayout) findViewById(R.id.grid_layout_job);
        jobStatusBox = (AppCompatCheckBox) findViewById(R.id.checkbox_job_status);
        positionBoxes = new HashMap<String, AppCompatCheckBox>();
        for (Map.Entry<String, String> entry : positionNames.entrySet()) {
            AppCompatCheckBox positionBox = new AppCompatCheckBox(this);
            // The position key doubles as the view id, so every key must parse as an int or
            // NumberFormatException is thrown here.
            positionBox.setId(Integer.parseInt(entry.getKey()));
            positionBox.setText(entry.getValue());
            positionBox.setTextColor(getResources().getColor(R.color.checkbox_text));
            positionBoxes.put(entry.getKey(), positionBox);
            int screenWidth = ScreenUtils.getScreenWidth();
            int margin = SizeUtils.dp2px(3f);
            // Three boxes per row, each with equal margins on all sides
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Each cell has a margin on both sides, so three cells use six margins. For example, a
            // 1080 px screen with a 9 px margin gives (1080 - 54) / 3 = 342 px per box, and 3 ×
            // (342 + 18) fills exactly 1080.
            params.width = (screenWidth - margin * 6) / 3;
            params.setMargins(margin, margin, margin, margin);
            positionBox.setLayoutParams(params);
            gridLayout.addView(positionBox);
        }

        // Runs last because the response callback needs jobStatusBox and every position box to
        // exist.
        loadJobStatus();
    }
}
