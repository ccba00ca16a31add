/*
 * Lists human-resources and social-security organisations through the shared list base class. Each
 * tap opens the item's detail page in WebViewActivity. The detail address is built on the API
 * host, so WebViewActivity adds the stored token to it, and the page runs with JavaScript and
 * sharing turned on.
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
 * Activity - 人社机构
 */
public class WorkOrgActivity extends BaseListActivity {

    @Override
    public void loadData() {
        // Requests the list from org/orgList.do with no extra parameters.
        String url = ApiClient.ihrssApiUrl("org/orgList.do");
        this.requestList(url, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_list);

        this.initList("人社机构", true, 1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null result for the position shows the no-item toast and opens nothing.
                ListItemPojo listItemPojo = adapter.get(position);
                if (listItemPojo == null) {
                    ToastUtils.show(WorkOrgActivity.this, R.string.no_item);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("html_title", "人社机构详细");
                // The item id is appended as the query, so WebViewActivity joins the token with
                // '&'.
                bundle.putString("html_url", ApiClient.ihrssApiUrl("org/orgDetail.do?id=" + listItemPojo.getId()));
                // The share text starts with this title, for example "人社机构:" followed by the item
                // title.
                bundle.putString("share_title", "人社机构:" + listItemPojo.getTitle());
                bundle.putBoolean("shareable", true);
                bundle.putBoolean("enable_javascript", true);
                AppUtils2.startActivity(WorkOrgActivity.this, bundle, WebViewActivity.class);
            }
        });
    }
}
