/*
 * Shows a paged list of job posts filtered by salary, education, job type and keyword, and opens a
 * post's detail page in the shared web view when a row is tapped. onCreate copies the four filters
 * from the launching intent into fields before calling initList and refresh. The base list then
 * calls loadData for each page, and loadData reads those fields. The click listener reads rows
 * from the base class's adapter and passes the post id both inside the detail URL and as a
 * separate extra.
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

public class JobListQZWActivity extends BaseListActivity {
	/**
	 * The filter fields are set once in onCreate and are sent unchanged with every page request,
	 * so paging never changes the filter.
	 */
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
		
		loadPage(ApiClient.ihrssApiUrl("/ncqz_post/list.do"), params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
        salary = this.getIntent().getExtras().getString("salary");
        education = this.getIntent().getExtras().getString("education");
        // The caller supplies the job type under the extra key "position", but it goes to the
        // server under the name "jobType".
        jobType = this.getIntent().getExtras().getString("position");
        keyword = this.getIntent().getExtras().getString("keyword");
		
		// initList does not load, so the first page is loaded with refresh() below, like the seeker list.
		initList("求职网职位信息列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a position with no row shows a toast instead of opening a detail page
                // with no id.
                ListItemPojo pojo = adapter.getItem(position);
                if (pojo == null) {
                    Toast.makeText(JobListQZWActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(JobListQZWActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("enable_javascript", true);
                    intent.putExtra("html_url", ApiClient.ihrssApiUrl("/ncqz_post/postInfo.do?id=" + pojo.getId()));
                    intent.putExtra("sub_title", "求职网职位详细");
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
