/*
 * Lists job posts for one employer, named by the bizId and bizName extras, and opens a tapped
 * post's detail page in a web view. loadData sends bizId to the post list address, and the click
 * listener builds the detail address from the row id.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.common.util.ToastUtil;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseListActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.loopj.android.http.RequestParams;

/**
 * 企业招聘信息列表
 */
public class JobListBizActivity extends BaseListActivity {


    /**
     * Both this and bizName stay null when the intent carries no extras, and bizName then gives
     * initList a null title.
     */
    private String bizId;

    public String bizName;

    @Override
    public void loadData() {
        RequestParams params = new RequestParams();
        params.put("bizId", bizId);
        loadPage("http://www.jobsite.example/hr3/api/post/bizPostList.do", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bizId = bundle.getString("bizId");
            bizName = bundle.getString("bizName");
        }

        initList(bizName, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                ListItemPojo item = adapter.getItem(position);
                if (item == null) {
                    ToastUtil.show(JobListBizActivity.this, "无此项目");
                } else {
                    Intent detailIntent = new Intent(JobListBizActivity.this,
                            CommonWebViewActivity.class);
                    // The detail address is the post detail path with the row id added as the id
                    // query parameter; the id is also passed on its own as job_id.
                    detailIntent.putExtra("html_url",
                            "http://www.jobportal.example/hr3/api/post/postDetail.do?id="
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
