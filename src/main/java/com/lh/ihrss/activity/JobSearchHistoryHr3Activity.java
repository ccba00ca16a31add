/*
 * Lists saved searches from the hr3 history endpoint and replays a tapped one by opening
 * JobListHr3Activity with the saved parameters as string extras. The searchType from the intent is
 * sent with the history request. Every entry opens the same list screen, so no parameter decides
 * the target. Each key is split into pairs on "&" and each pair on "=", and the resulting Bundle
 * becomes the new intent's extras.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.http.LoadingJsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.adapter.KeyValueAdapter;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class JobSearchHistoryHr3Activity extends BaseActivity {
	protected KeyValueAdapter adapter;
	
	private int searchType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		// getInt returns 0 when searchType is absent, and the request then sends "0".
		searchType = this.getIntent().getExtras().getInt("searchType");
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("搜索历史");
		
		final ListView lv = (ListView) findViewById(android.R.id.list);
		
		adapter = new KeyValueAdapter(this);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position with no row gives a toast instead of an empty search.
                KeyValue pojo = adapter.get(position);
                if (pojo == null) {
                    Toast.makeText(JobSearchHistoryHr3Activity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                	String key = pojo.getKey();
                	
                	if (TextUtils.isEmpty(key)) {
                		Toast.makeText(JobSearchHistoryHr3Activity.this, "无搜索参数", Toast.LENGTH_SHORT).show();
                	} else {
                		Bundle bundle = new Bundle();
                		
                		// An empty pair, as in "a=1&&b=2", splits to [""] and is stored under the
                		// empty name with an empty value; a pair like "=x" is also stored under
                		// the empty name.
                		String[] params = key.split("&");
                		
                		// When a name appears twice, the later value wins, because putString
                		// overwrites the earlier entry.
                		for (int i = 0; i < params.length; i++) {
                			// Each pair must contain "="; a pair like "keyword" or "keyword=" has
                			// no second element and is put as "". Extra "=" in a value cuts the
                			// value at the second one.
                			String[] ps = params[i].split("=");
                			bundle.putString(ps[0], ps.length > 1 ? ps[1] : "");
                		}
                		
                		Intent intent = new Intent(JobSearchHistoryHr3Activity.this, JobListHr3Activity.class);
                		intent.putExtras(bundle);
                		
                		startActivity(intent);
                	}
                }
            }
        });

		RequestParams params = new RequestParams();
		params.put("searchType", String.valueOf(searchType));
		
		// Uses the hr3 portal's full URL instead of ApiClient.buildUrl, the same host as the
		// list it replays.
		ApiClient.requestUrl(Const.url.get_search_history_hr3, params, new LoadingJsonCallback<ListKeyValueResult>(this, "正在加载中…",ListKeyValueResult.class) {
			@Override
			public void onResult(ListKeyValueResult response) {
				List<KeyValue> list = response.getAttach();
				
				// A null or empty history list keeps the adapter unchanged.
				if (list != null && list.size() > 0) {
					adapter.setKeyValues(list);
					adapter.notifyDataSetChanged();
				}
			}
		}, this);
		
	}
}
