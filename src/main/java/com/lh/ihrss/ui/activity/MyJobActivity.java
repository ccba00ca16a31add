/*
 * Lists the jobs the user has applied for and opens a job's detail page when one is tapped. The
 * base list class calls loadData to fetch rows from MY_JOB_LIST_URL without extra parameters. The
 * click handler builds the detail page address from the tapped row's id.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.config.ApiPaths;
import com.lh.ihrss.ui.activity.base.BaseListActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

public class MyJobActivity extends BaseListActivity {

    @Override
    public void loadData() {
        // Passing null means no query parameters are added to the list request.
        requestList(ApiPaths.MY_JOB_LIST_URL, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        initList("我申请的职位", false, 2, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemPojo itemPojo = adapter.get(position);
                // A position with no row gives null from the adapter. The user then sees a toast
                // and nothing is opened.
                if (itemPojo == null) {
                    ToastUtils.show(MyJobActivity.this, R.string.no_item);
                    return;
                }

                Bundle bundle = new Bundle();
                // The id goes into the page URL and is also passed on its own as job_id. For
                // example, id "15" gives jobDetailHtml + "?id=15".
                bundle.putString("html_url", ApiPaths.jobDetailHtml + "?id=" + itemPojo.getId());
                bundle.putString("job_id", itemPojo.getId());

                AppUtils2.startActivity(MyJobActivity.this, bundle, JobDetailActivity.class);
            }
        });
    }
}
