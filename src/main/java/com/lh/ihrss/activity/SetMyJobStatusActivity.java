/*
 * Lets the user set whether they are seeking work in one job-seeker category and which positions
 * they want. onCreate loads that category's position map from MetaConfig and adds one CheckBox per
 * entry, recorded in checkBoxMap under the entry's key. It then fetches the current status and
 * ticks is_seeking and each returned position. The button posts the checkbox state back and, on
 * success, sets RESULT_OK and closes after a dialog.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.JobInfoResult;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.api.pojo.JobInfoPojo;
import com.lh.ihrss.api.pojo.KeyValue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description 更新我的状态
 */

public class SetMyJobStatusActivity extends BaseFragmentActivity {

	private static final String tag = "Update";
	private CheckBox is_seeking;
	private ViewGroup container;
	private Button button;
	/**
	 * Maps position codes to display names; its insertion order fixes the order of the checkboxes
	 * on screen.
	 */
	private LinkedHashMap<String, String> positionTypeMap;
	/**
	 * Uses the same keys as positionTypeMap. It is used both to tick boxes from the server reply
	 * and to collect the ticked codes on save.
	 */
	private Map<String, CheckBox> checkBoxMap;
	private int jobSeekerType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_my_job_status);

		checkBoxMap = new HashMap<String, CheckBox>();
		// 1-散工超市, 2-家政服务, 3-大学生兼职
		jobSeekerType = this.getIntent().getExtras().getInt("jobSeekerType");
		// For zero or a negative type the method returns after the toast. The nav title,
		// checkboxes, fetch request and button handler are then never set up.
		if (jobSeekerType < 1) {
			Toast.makeText(this, "参数错误！", Toast.LENGTH_SHORT).show();
			return;
		}

		String title;
		if (jobSeekerType == 2) {
			title = "家政服务";
			positionTypeMap = MetaConfig.getPositionJZFW(this);
		} else if (jobSeekerType == 3) {
			title = "大学生兼职";
			positionTypeMap = MetaConfig.getPositionDXSJZ(this);
		} else {
			title = "散工";
			positionTypeMap = MetaConfig.getPositionSGCS(this);
		}

		initNav("设置" + title + "就业状态");
		mNavFragment.hideRightBtn();

		is_seeking = (CheckBox) findViewById(R.id.is_seeking);
		container = (ViewGroup) findViewById(R.id.checkBoxContainer);

		for (Map.Entry<String, String> en : positionTypeMap.entrySet()) {
			CheckBox cb = new CheckBox(this);
			cb.setText(en.getValue());
			// Each key becomes the CheckBox's view id, so keys must be decimal integers; a
			// non-numeric key throws NumberFormatException.
			int id = Integer.parseInt(en.getKey());
			cb.setId(id);
			checkBoxMap.put(en.getKey(), cb);
			container.addView(cb);
		}

		ApiClient.post("/my/job/getMyJobStatus.do", new RequestParams("positionType", jobSeekerType),
				new AsyncHttpWithProgressHandler<JobInfoResult>(this, "正在获取用户求职信息……", JobInfoResult.class) {
					@Override
					public void process(JobInfoResult result) {
						if (result.getCode() == 0) {
							JobInfoPojo jobInfo = result.getAttach();
							// Status "1" means seeking; any other value, including null, clears
							// the box.
							if ("1".equals(jobInfo.getStatus())) {
								is_seeking.setChecked(true);
							} else {
								is_seeking.setChecked(false);
							}
							// Each returned KeyValue key is looked up among the MetaConfig keys
							// held in checkBoxMap.
							for (KeyValue kv : jobInfo.getPositionIds()) {
								CheckBox cb = checkBoxMap.get(kv.getKey());
								cb.setChecked(true);
							}
						}
					}
				}, this);

		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.put("positionType", String.valueOf(jobSeekerType));
				params.put("jobStatus", is_seeking.isChecked() ? "1" : "0");

				// Ticked codes are joined with commas. For example, keys "3" and "7" ticked give
				// "3,7", in HashMap order rather than screen order. With none ticked an empty
				// string is sent.
				StringBuffer sb = new StringBuffer();
				for (Map.Entry<String, CheckBox> en : checkBoxMap.entrySet()) {
					CheckBox cb = en.getValue();
					if (cb.isChecked()) {
						if (sb.length() > 0) {
							sb.append(",");
						}
						sb.append(en.getKey());
					}
				}
				params.put("positionIds", sb.toString());

				ApiClient.post("/my/job/setMyJobStatus.do", params,
						new AsyncHttpWithProgressHandler<CommonResult>(SetMyJobStatusActivity.this, "正在保存求职信息……",
								CommonResult.class) {
							@Override
							public void process(CommonResult result) {
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(SetMyJobStatusActivity.this);
									builder.setMessage("设置状态成功")
											.setTitle("友情提示")
											.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													// RESULT_OK is set before finish so the caller's
													// onActivityResult sees that the save succeeded.
													setResult(RESULT_OK);
													dialog.dismiss();
													SetMyJobStatusActivity.this.finish();
												}
											});
									AlertDialog dialog = builder.create();
									dialog.show();

								} else {
									Toast.makeText(SetMyJobStatusActivity.this, "设置失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, SetMyJobStatusActivity.this);
			}
		});
	}
}
