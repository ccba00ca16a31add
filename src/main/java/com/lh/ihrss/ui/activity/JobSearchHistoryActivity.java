/*
 * Lists the user's saved job searches and reruns one when it is tapped. The searchType extra is
 * passed to the search history endpoint, and a non-empty result fills the adapter and hides the
 * empty-state text. Each entry's key holds the saved query string, which is split into extras and
 * handed to JobSearchListActivity.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.config.ApiPaths;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.adapter.HistoryAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSearchHistoryActivity extends BaseActivity {
	
	private TextView emptyView;
	protected HistoryAdapter adapter;
	private int searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_history);
		
		Bundle extras = getIntent().getExtras();
		// The caller must supply this extra; JobSearchActivity passes searchType 1.
		searchType = extras.getInt("searchType");
		
		((ImageButton)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { finish(); }
		});
		((TextView)findViewById(R.id.tv_title)).setText("职位搜索历史");
		
		ListView listView = (ListView)findViewById(R.id.list_view_common);
		emptyView = (TextView)findViewById(R.id.tv_empty);
		
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position with no entry in the adapter gives null, which is reported with a
				// toast instead of opening the list.
				KeyValue keyValue = adapter.get(position);
				if (keyValue == null) {
					Toast.makeText(JobSearchHistoryActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
					return;
				}
				String params = keyValue.getKey();
				if (TextUtils.isEmpty(params)) {
					Toast.makeText(JobSearchHistoryActivity.this, "无搜索参数", Toast.LENGTH_SHORT).show();
					return;
				}
				// 搜索参数格式为 key1=value1&key2=value2
				Bundle extras = new Bundle();
				// For example, "keyword=java&salary=3" yields the extras keyword=java and
				// salary=3. String.split drops trailing empty strings, so "salary=" gives a
				// one-element array and an empty value, and "a=b=c" keeps only b.
				String[] pairs = params.split("&");
				for (int i = 0; i < pairs.length; i++) {
					String[] kv = pairs[i].split("=");
					extras.putString(kv[0], kv.length > 1 ? kv[1] : "");
				}
				Intent intent = new Intent(JobSearchHistoryActivity.this, JobSearchListActivity.class);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchType", String.valueOf(searchType));
		ApiClient.retrofit().create(ApiStores.class)
				.get(ApiPaths.searchHistory, params)
				.enqueue(new ApiCallback<ListKeyValueResult>(this, "正在加载搜索历史...", ListKeyValueResult.class) {
					@Override
					public void onSuccess(ListKeyValueResult res) {
						showHistory(res);
					}
					// A null or empty list only shows the empty text and leaves the adapter
					// unchanged.
					private void showHistory(ListKeyValueResult res) {
						List<KeyValue> list = res.getAttach();
						if (list != null && list.size() > 0) {
							adapter.setKeyValues(list);
							adapter.notifyDataSetChanged();
							emptyView.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});
	}
	
}
