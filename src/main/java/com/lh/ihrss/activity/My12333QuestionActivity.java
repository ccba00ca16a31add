/*
 * Lists the questions the user has posted, from the user's own topic-list endpoint, and opens a
 * tapped question's detail page in the web view with sharing enabled.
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

public class My12333QuestionActivity extends BaseListActivity {
	@Override
	public void loadData() {
		// The endpoint takes no filters, so null is passed as the request parameters.
		loadPage(ApiClient.ihrssApiUrl("/my/knowledge/myTopicList.do"), null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		// Unlike the job lists, onCreate does not call refresh() after initList; the first page is
		// loaded by onResume.
		initList("我提的问题列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemPojo pojo = adapter.getItem(position);
                if (pojo == null) {
                    Toast.makeText(My12333QuestionActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(My12333QuestionActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("enable_javascript", true);
                    intent.putExtra("html_url", ApiClient.ihrssApiUrl("/knowledge/topicDetail.do?id=" + pojo.getId()));
                    intent.putExtra("sub_title", "12333问答详细");
                    intent.putExtra("is_shareable", true);
                    intent.putExtra("share_title", "12333问题:" + pojo.getTitle());
                    intent.putExtra("id", pojo.getId());
                    
                    startActivity(intent);
                }
            }
        });
	}
	
	/**
	 * The list reloads on every resume, so it is fetched when the screen first appears and again
	 * each time the user returns from a detail page.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        
        refresh();
    }
}
