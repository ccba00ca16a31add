/*
 * Lists 12333 topics for the category id and keyword taken from the launching intent, using
 * BaseListActivity's paging, and opens a tapped topic's detail page in CommonWebViewActivity with
 * JavaScript and sharing enabled.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseListActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.loopj.android.http.RequestParams;

public class Question1233Activity extends BaseListActivity {

	private String categoryId;
	private String keyword;

	@Override
	public void loadData() {
		RequestParams params = new RequestParams();
		params.put("id", categoryId);
		params.put("keyword", keyword);
		loadPage(ApiClient.ihrssApiUrl("/knowledge/topicList.do"), params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// getExtras is dereferenced directly, so the launching intent must carry extras or this
		// line throws.
		categoryId = getIntent().getExtras().getString("cateId");
		keyword = getIntent().getExtras().getString("keyword");
		initList("12333直通车信息列表", new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListItemPojo item = adapter.getItem(position);
				// A position with no item only shows a toast.
				if (item == null) {
					Toast.makeText(Question1233Activity.this, "无此项目",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(Question1233Activity.this,
							CommonWebViewActivity.class);
					intent.putExtra("enable_javascript", true);
					// The detail page address is built from the item id, and the id is also passed
					// on its own for the target activity.
					intent.putExtra("html_url", ApiClient
							.ihrssApiUrl("/knowledge/topicDetail.do?id="
									+ item.getId()));
					intent.putExtra("sub_title", "12333问答详细");
					intent.putExtra("is_shareable", true);
					intent.putExtra("share_title", "12333问题:" + item.getTitle());
					intent.putExtra("id", item.getId());
					startActivity(intent);
				}

			}
		});
		
		// Called after initList so that the adapter and listener exist before the first load.
		refresh();
	}
}
