/*
 * Fetches the saved searches for one job category and lists them. Tapping an entry replays that
 * search by opening the matching list screen with the saved parameters as intent extras. The
 * job_type extra sets the title prefix, is sent as searchType with the history request, and
 * decides which activity opens. Each entry's key is a query string of name=value pairs joined by
 * "&", e.g. "keyword=cook&source=1". It is parsed twice: once to choose the target (type 4 only),
 * and once to copy every pair into the extras.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.http.LoadingJsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.adapter.KeyValueAdapter;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class JobSearchHistoryActivity extends BaseActivity {
	protected ListView listView;
	protected KeyValueAdapter adapter;
	
	private int jobType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		// getInt returns 0 when job_type is absent. That gives the plain "搜索历史" title and means no
		// tap finds a target.
		jobType = this.getIntent().getExtras().getInt("job_type");
		
		String title = "搜索历史";
		if (jobType == 1) {
			title = "散工超市" + title;
		} else if (jobType == 2) {
			title = "家政服务" + title;
		} else if (jobType == 3) {
			title = "学生兼职" + title;
		} else if (jobType == 4) {
			title = "招聘岗位" + title;
		}

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(android.R.id.list);
		
		adapter = new KeyValueAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come only from the history response, so a null row is reported with a toast
                // rather than opening an empty search.
                KeyValue pojo = adapter.get(position);
                if (pojo == null) {
                    Toast.makeText(JobSearchHistoryActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                	String key = pojo.getKey();
                	
                	if (TextUtils.isEmpty(key)) {
                		Toast.makeText(JobSearchHistoryActivity.this, "无搜索参数", Toast.LENGTH_SHORT).show();
                	} else {
                		// Doubled or leading "&" separators produce empty strings here; both loops
                		// below skip them.
                		String[] params = key.split("&");
                		
                		Intent intent = null;

                		// For any type other than 1–4, intent stays null and nothing opens.
                		switch (jobType) {
	                		case 1:
	                		case 2:
	                		case 3:
	                			// Types 1 to 3 all open the seeker list. The category must then
	                			// come from the copied extras, because JobListSeekerActivity reads
	                			// seekerType and its other filters only from its extras.
	                			intent = new Intent(JobSearchHistoryActivity.this, JobListSeekerActivity.class);
	                			break;
	                			
	                		case 4:
	                			// the "source" parameter decides which job list opens
	                			for (String param : params) {
	                				if (!TextUtils.isEmpty(param)) {
										int index = param.indexOf("=");
										
										if (index > 0) {
											String name = param.substring(0, index);
											String value = param.substring(index + 1);
											
											if ("source".equals(name)) {
												if ("1".equals(value)) {
													intent = new Intent(JobSearchHistoryActivity.this, JobListJYWActivity.class);
													// These breaks exit the for loop, not the switch, so
													// the first "source" pair decides. Source "1" opens
													// JobListJYWActivity; any other value opens the RCW
													// list.
													break;
												}
												
												intent = new Intent(JobSearchHistoryActivity.this, JobListRCWActivity.class);
												break;
											}
										}
	                				}
	                			}
	                			break;
                		}
                		if (intent == null) {
                			Toast.makeText(JobSearchHistoryActivity.this, "无搜索参数", Toast.LENGTH_SHORT).show();
                			return;
                		}
                		
                		// Every pair, including source, is copied as a String extra. The target
                		// screens therefore receive their filters as strings and read them with
                		// getString.
                		for (String param : params) {
            				if (!TextUtils.isEmpty(param)) {
								// index > 0 drops pairs with no "=" or with an empty name. The
								// value is everything after the first "=", so "a=b=c" gives name
								// "a" and value "b=c".
								int index = param.indexOf("=");
								
								if (index > 0) {
									String name = param.substring(0, index);
									String value = param.substring(index + 1);

	                				intent.putExtra(name, value);
								}
            				}
                		}
                		
                		startActivity(intent);
                	}
                }
            }
        });

		RequestParams params = new RequestParams();
		params.put("searchType", String.valueOf(jobType));
		
		ApiClient.request("/getSearchHistory.do", params, new LoadingJsonCallback<ListKeyValueResult>(this, "正在加载中……",ListKeyValueResult.class) {
			@Override
			public void onResult(ListKeyValueResult response) {
				List<KeyValue> list = response.getAttach();
				
				// A null or empty attach list leaves the adapter as it was, so an empty response
				// shows no rows rather than clearing anything.
				if (list != null && list.size() > 0) {
					adapter.setKeyValues(list);
					adapter.notifyDataSetChanged();
				}
			}
		}, this);
	}
}
