/*
 * Lists topics from knowledge/topicList.do through BaseListActivity and opens a tapped topic's
 * detail page in WebViewActivity, with JavaScript on and sharing allowed.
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

public class Question12333Activity extends BaseListActivity {
    @Override
    public void loadData() {
        // BaseListActivity calls this for each load. Passing null sends no extra parameters of
        // this screen's own to requestList.
        requestList(ApiClient.ihrssApiUrl("knowledge/topicList.do"), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_list);

        initList("12333问答", true, 1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // An item missing at the tapped position shows a toast instead of opening a page.
                // Otherwise, the topic id goes into the detail URL, and the topic title goes into
                // the share title after a fixed prefix.
                ListItemPojo item = adapter.get(position);
                if (item == null) {
                    ToastUtils.show(Question12333Activity.this, R.string.no_item);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("html_title", "12333问答详细");
                bundle.putString("html_url", ApiClient.ihrssApiUrl("knowledge/topicDetail.do?id=" + item.getId()));
                bundle.putString("share_title", "12333问答:" + item.getTitle());
                bundle.putBoolean("shareable", true);
                bundle.putBoolean("enable_javascript", true);
                AppUtils2.startActivity(Question12333Activity.this, bundle, WebViewActivity.class);
            }
        });
    }
}
