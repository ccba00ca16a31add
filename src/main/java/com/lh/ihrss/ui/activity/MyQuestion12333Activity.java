/*
 * Lists the questions the user has asked and opens each one in a web view. Rows come from
 * "my/knowledge/myTopicList.do". Tapping a row starts WebViewActivity for a result with request
 * code 9. When that screen returns RESULT_OK, onActivityResult reloads the list.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.activity.base.BaseListActivity;
import com.lh.ihrss.util.ToastUtils;

public class MyQuestion12333Activity extends BaseListActivity {

    @Override
    public void loadData() {
        requestList(ApiClient.ihrssApiUrl("my/knowledge/myTopicList.do"), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // This 9 must match the request code passed to startActivityForResult below. Any other
            // request code or result leaves the list unchanged.
            if (requestCode == 9) {
                refresh(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        initList("我提的问题", false, 3, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemPojo itemPojo = adapter.get(position);
                if (itemPojo == null) {
                    ToastUtils.show(MyQuestion12333Activity.this, R.string.no_item);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("html_title", "12333问答详细");
                // The id is appended before the path is resolved, so id "15" gives
                // ihrssApiUrl("knowledge/topicDetail.do?id=15").
                bundle.putString("html_url", ApiClient.ihrssApiUrl("knowledge/topicDetail.do?id=" + itemPojo.getId()));
                bundle.putString("share_title", "12333问题:" + itemPojo.getTitle());
                bundle.putBoolean("shareable", true);
                // Sharing and JavaScript are both switched on for this page. The share title is
                // the question title with a fixed prefix.
                bundle.putBoolean("enable_javascript", true);

                Intent intent = new Intent(MyQuestion12333Activity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9);
            }
        });
    }
}
