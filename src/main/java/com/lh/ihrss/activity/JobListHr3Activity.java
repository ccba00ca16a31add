/*
 * Shows job posts filtered by salary, education, job type and keyword taken from the intent
 * extras, and opens a tapped post in a web view. loadData sends the four filters to the list
 * address in Const.url, and the click listener appends the row id to the detail address.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.common.util.ToastUtil;
import com.lh.ihrss.Const;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseListActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.loopj.android.http.RequestParams;

/**
 * 职位信息列表
 */
public class JobListHr3Activity extends BaseListActivity {


    /**
     * These filter values are copied from the extras in onCreate, and each stays null if the
     * intent has no extras.
     */
    private String salary;
    private String education;
    private String position;
    private String keyword;

    @Override
    public void loadData() {
        RequestParams params = new RequestParams();
        params.put("salary", salary);
        params.put("education", education);
        // The job type filter is held in the position field but sent under the name jobTypeId.
        params.put("jobTypeId", position);
        params.put("keyword", keyword);
        loadPage(Const.url.job_post_list, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            salary = bundle.getString("salary");
            education = bundle.getString("education");
            position = bundle.getString("position");
            keyword = bundle.getString("keyword");
        }

        initList("职位信息列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Inside this listener, position is the row index parameter and hides the field of
                // the same name; a null item shows a toast instead of opening details.
                ListItemPojo item = adapter.getItem(position);
                if (item == null) {
                    ToastUtil.show(JobListHr3Activity.this, "无此项目");
                } else {
                    Intent detailIntent = new Intent(JobListHr3Activity.this,
                            CommonWebViewActivity.class);
                    detailIntent.putExtra("html_url",
                            Const.url.job_post_detail + "?id="
                                    + item.getId());
                    detailIntent.putExtra("sub_title", "职位详细");
                    detailIntent.putExtra("job_id", item.getId());
                    startActivity(detailIntent);
                }
            }
        });
        refresh();
    }

}
