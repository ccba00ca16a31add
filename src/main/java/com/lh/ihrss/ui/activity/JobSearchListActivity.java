/*
 * Shows the job list for a set of search criteria and opens a job's detail page when one is
 * tapped. The criteria arrive as intent extras from the search form or from search history, and
 * they are sent with each list request made through the base class.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.config.ApiPaths;
import com.lh.ihrss.ui.activity.base.BaseListActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JobSearchListActivity extends BaseListActivity {

	private String salary;
	private String education;
	private String position;
	private String keyword;
	
	@Override
	public void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("salary", salary);
		params.put("education", education);
		params.put("jobTypeId", position);
		params.put("keyword", keyword);
		requestList(ApiPaths.jobList, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_list);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			salary = extras.getString("salary", "");
			education = extras.getString("education", "");
			position = extras.getString("position", "");
			keyword = extras.getString("keyword", "");
		}
		
		initList("职位信息列表", false, 2, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListItemPojo listItem = adapter.get(position);
				if (listItem == null) {
					ToastUtils.show(JobSearchListActivity.this, R.string.no_item);
					return;
				}
				Bundle extras = new Bundle();
				// The id is appended as the first query parameter, so JobDetailActivity adds its
				// token with "&". The applied flag is not passed, so the detail page opens with
				// its apply button active.
				extras.putString("html_url", ApiPaths.jobDetailHtml + "?id=" + listItem.getId());
				extras.putString("job_id", listItem.getId());
				AppUtils2.startActivity(JobSearchListActivity.this, extras, JobDetailActivity.class);
			}
		});
		
	}
	

}
