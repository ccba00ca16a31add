/*
 * Shows job posts filtered by salary, education, job type and keyword from the intent extras, and
 * opens a tapped post in a web view that can be shared. loadData sends the four filters to a list
 * path resolved through ApiClient.ihrssApiUrl, and the click listener builds the detail address
 * and the share title from the tapped item.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseListActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.loopj.android.http.RequestParams;

/**
 * 就业网职位信息列表
 */
public class JobListJYWActivity extends BaseListActivity {


    private String salary;
    private String education;
    private String position;
    private String keyword;

    @Override
    public void loadData() {
        RequestParams params = new RequestParams();
        params.put("salary", salary);
        params.put("education", education);
        // The job type filter is held in the position field but sent under the name jobType.
        params.put("jobType", position);
        params.put("keyword", keyword);
        loadPage(ApiClient.ihrssApiUrl("/ncjy_post/list.do"), params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // Extras are required here, since getExtras() is read without a null check; a missing key
        // only makes getString return null.
        salary = getIntent().getExtras().getString("salary");
        education = getIntent().getExtras().getString("education");
        position = getIntent().getExtras().getString("position");
        keyword = getIntent().getExtras().getString("keyword");
        initList("就业网职位信息列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Here position is the listener's row index, not the field of the same name.
                ListItemPojo item = adapter.getItem(position);
                if (item == null) {
                    Toast.makeText(JobListJYWActivity.this, "无此项目",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent detailIntent = new Intent(JobListJYWActivity.this,
                            CommonWebViewActivity.class);
                    detailIntent.putExtra("enable_javascript", true);
                    detailIntent.putExtra(
                            "html_url",
                            ApiClient.ihrssApiUrl("/ncjy_post/postInfo.do?id="
                                    + item.getId()));
                    detailIntent.putExtra("sub_title", "就业网职位详细");
                    // Sharing is turned on for this detail page, and the share title is 招聘职位:
                    // followed by the item's title.
                    detailIntent.putExtra("is_shareable", true);
                    detailIntent.putExtra("share_title", "招聘职位:"
                            + item.getTitle());
                    detailIntent.putExtra("id", item.getId());
                    startActivity(detailIntent);
                }
            }
        });
        refresh();
    }

}
