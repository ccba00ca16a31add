/*
 * Shows a paged list of job posts from the ncrc_post endpoints, filtered by salary, education, job
 * type and keyword taken from the launching intent. onCreate reads the filters into fields before
 * initList and refresh run, because loadData reads those fields on every page request. Tapping a
 * row opens its postInfo page in the shared web view, with JavaScript and sharing enabled and the
 * post title in the share text.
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

public class JobListRCWActivity extends BaseListActivity {
	private String salary;//薪水、薪酬
    private String education;//学历
    private String jobType;//类型
    private String keyword;//关键字
	
	@Override
	public void loadData() {
		RequestParams params = new RequestParams();
		params.put("salary", salary);
		params.put("education", education);
		params.put("jobType", jobType);
		params.put("keyword", keyword);
		
		// The filters go as request parameters and loadPage appends the paging itself, so this
		// method only has to name the endpoint.
		loadPage(ApiClient.ihrssApiUrl("/ncrc_post/list.do"), params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
        salary = this.getIntent().getExtras().getString("salary");
        education = this.getIntent().getExtras().getString("education");
        // The job type is read from the "position" extra and sent to the server as "jobType".
        jobType = this.getIntent().getExtras().getString("position");
        keyword = this.getIntent().getExtras().getString("keyword");
		
		// initList only sets up the list and its header; the refresh() call after it loads the
		// first page.
		initList("人才网职位信息列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemPojo pojo = adapter.getItem(position);
                if (pojo == null) {
                    Toast.makeText(JobListRCWActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(JobListRCWActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("enable_javascript", true);
                    intent.putExtra("html_url", ApiClient.ihrssApiUrl("/ncrc_post/postInfo.do?id=" + pojo.getId()));
                    intent.putExtra("sub_title", "人才网职位详细");
                    intent.putExtra("is_shareable", true);
                    intent.putExtra("share_title", "招聘职位:" + pojo.getTitle());
                    intent.putExtra("id", pojo.getId());
                    
                    startActivity(intent);
                }
            }
        });
		refresh();
	}
}
