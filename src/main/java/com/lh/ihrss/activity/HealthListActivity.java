/*
 * Lists one of three kinds of health records, chosen by the healthType extra, and opens a tapped
 * row's detail page in a web view. onCreate picks the title and the list and detail paths,
 * loadData loads the list path through ApiClient.ihrssApiUrl, and the click listener builds the
 * detail address from the row id.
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

/**
 * 体检信息列表 门诊信息列表 住院信息列表
 */
public class HealthListActivity extends BaseListActivity {

    private int healthType;

    private String detailUrl = null;
    private String listUrl = null;

    private String title;

    @Override
    public void loadData() {
        loadPage(ApiClient.ihrssApiUrl(listUrl), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        // The starting intent must carry extras. getInt yields 0 when healthType is missing, which
        // matches no branch below and leaves the default title and null paths.
        healthType = getIntent().getExtras().getInt("healthType");
        title = "健康档案";
        if (healthType == 1) {
            title = "体检信息";
            listUrl = "/my/health/tijianList.do";
            detailUrl = "/my/health/tijianDetail.do";
        } else if (healthType == 2) {
            title = "门诊信息";
            listUrl = "/my/health/menzhenList.do";
            detailUrl = "/my/health/menzhenDetail.do";
        } else if (healthType == 3) {
            title = "住院信息";
            listUrl = "/my/health/zhuyuanList.do";
            detailUrl = "/my/health/zhuyuanDetail.do";
        }
        // The list title and the detail subtitle both derive from title; for example, type 3 gives
        // "住院信息列表" and "住院信息详细".
        initList(title + "列表", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                ListItemPojo item = adapter.getItem(position);
                if (item == null) {
                    Toast.makeText(HealthListActivity.this, "无此项目", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent detailIntent = new Intent(HealthListActivity.this,
                            CommonWebViewActivity.class);
                    detailIntent.putExtra("enable_javascript", true);
                    // Example: type 2 with row id 42 gives /my/health/menzhenDetail.do?id=42,
                    // which ihrssApiUrl then turns into the full address.
                    detailIntent.putExtra(
                            "html_url",
                            ApiClient.ihrssApiUrl(detailUrl + "?id="
                                    + item.getId()));
                    detailIntent.putExtra("sub_title", title + "详细");
                    detailIntent.putExtra("is_shareable", false);
                    detailIntent.putExtra("id", item.getId());
                    startActivity(detailIntent);
                }
            }
        });
        refresh();
    }
}
