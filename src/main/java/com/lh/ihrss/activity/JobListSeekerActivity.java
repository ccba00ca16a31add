/*
 * Lists job seekers of one category, filtered by position, gender, age band, rank and keyword from
 * the launching intent, and opens a seeker's detail page in the web view when a row is tapped. The
 * seekerType string sets the screen title and is sent with every page request. It is also appended
 * to the detail URL, so the list and the detail ask the server about the same category. All six
 * filters are read in onCreate before refresh(), which triggers loadData.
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

public class JobListSeekerActivity extends BaseListActivity {
    private String seekerType;//类型：2 家政服务 3 学生兼职，其余为散工超市
    private String positionId;
    private String gender;
    private String agePeriod;//年龄段
    private String rank;//排名
    private String keyword;//关键字
    
    @Override
    public void loadData() {
        RequestParams params = new RequestParams();
        params.put("seekerType", seekerType);
        params.put("positionId", positionId);
        params.put("gender", gender);
        params.put("agePeriod", agePeriod);
        params.put("rank", rank);
        params.put("keyword", keyword);
        
        loadPage(ApiClient.ihrssApiUrl("/job/seekerList.do"), params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        
        seekerType = this.getIntent().getExtras().getString("seekerType");
        positionId = this.getIntent().getExtras().getString("positionId");
        gender = this.getIntent().getExtras().getString("gender");
        agePeriod = this.getIntent().getExtras().getString("agePeriod");
        rank = this.getIntent().getExtras().getString("rank");
        keyword = this.getIntent().getExtras().getString("keyword");
        
        String title = "散工超市";
        // seekerType must be a decimal integer string, because parseInt throws otherwise. For
        // example, "2" gives the 家政服务 title, "3" gives 学生兼职, and "1" or any other number keeps the
        // 散工超市 default.
        int seekerTypeInt = Integer.parseInt(seekerType);
        if (seekerTypeInt == 2) {
        	title = "家政服务";
        } else if (seekerTypeInt == 3) {
        	title = "学生兼职";
        }
        
        // The title is copied to a final local so the anonymous listener can build the detail
        // sub-title from it, e.g. "家政服务详细".
        final String name = title;
        
        initList(title + "列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemPojo pojo = adapter.getItem(position);
                if (pojo == null) {
                    Toast.makeText(JobListSeekerActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(JobListSeekerActivity.this, CommonWebViewActivity.class);
                    // The raw seekerType string is passed to the web view as job_type, in addition
                    // to its use as a URL parameter.
                    intent.putExtra("job_type", seekerType);
                    intent.putExtra("enable_javascript", true);
                    intent.putExtra("html_url", ApiClient.ihrssApiUrl("/job/seekerDetail.do?id=" + pojo.getId() + "&seekerType=" + seekerType));
                    intent.putExtra("sub_title", name + "详细");
                    intent.putExtra("is_shareable", true);
                    intent.putExtra("share_title", "求职者:" + pojo.getTitle());
                    intent.putExtra("id", pojo.getId());
                    
                    startActivity(intent);
                }
            }
        });
        
        refresh();
    }
}
