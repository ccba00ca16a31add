/*
 * Lists service procedures through the shared list base class. Each tap opens the item's detail
 * page in WebViewActivity. The detail address is on the API host, so WebViewActivity adds the
 * stored token to it, and the page runs with JavaScript and sharing turned on.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.activity.base.BaseListActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

/**
 * Activity - 办事流程
 */
public class WorkflowActivity extends BaseListActivity {

    @Override
    public void loadData() {
        // Requests the list from guide/guideList.do with no extra parameters.
        String url = ApiClient.ihrssApiUrl("guide/guideList.do");
        this.requestList(url, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_list);

        this.initList("办事流程", true, 1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null result for the position shows the no-item toast and opens nothing.
                ListItemPojo listItemPojo = adapter.get(position);
                if (listItemPojo == null) {
                    ToastUtils.show(WorkflowActivity.this, R.string.no_item);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("html_title", "办事流程详细");
                // The item id is appended as the query, so WebViewActivity joins the token with
                // '&'.
                bundle.putString("html_url", ApiClient.ihrssApiUrl("guide/guideDetail.do?id=" + listItemPojo.getId()));
                // The share text starts with this title, for example "办事流程:" followed by the item
                // title.
                bundle.putString("share_title", "办事流程:" + listItemPojo.getTitle());
                bundle.putBoolean("shareable", true);
                bundle.putBoolean("enable_javascript", true);
                AppUtils2.startActivity(WorkflowActivity.this, bundle, WebViewActivity.class);
            }
        });
    }
}
