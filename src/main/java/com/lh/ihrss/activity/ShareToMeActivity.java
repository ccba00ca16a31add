/*
 * Shows what another user has shared with the current one. onCreate reads the share id ("id") and
 * ID card number ("idCardNo") extras and binds the list, the empty view and three category
 * buttons. It then starts two independent requests. loadShareInfo disables any category button
 * whose key is absent from the share. loadSocialNumbers fills the list with the social numbers for
 * the ID card. Tapping a row opens the insurance page for that number. The buttons open health
 * pages, passing a type code and the ID card number.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.http.LoadingJsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.json.ShareInfoResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.UIUtil;
import com.lh.ihrss.ui.adapter.KeyValueAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareToMeActivity extends BaseActivity implements View.OnClickListener {

    protected ScrollView scrollView;
    protected ListView listView;
    protected KeyValueAdapter adapter;

    /** 共享给我的社保编号的集合列表为空时显示 */
    private TextView emptyView;

    /**
     * All three buttons start enabled. loadShareInfo may disable them, and nothing re-enables
     * them.
     */
    private View tjxxButton;
    private View mzgyButton;
    private View zyxxButton;

    private String shareId;
    private String idCardNo;

    /**
     * Posts idCardNo to the shebao API. The adapter is cleared before branching, so a null or
     * empty reply leaves no stale rows and shows the empty view. Each entry is copied into a new
     * KeyValue that keeps the number as its key, which the row click passes on. The value becomes
     * two-line display text. For example, key A1 with value X becomes a value of "编号：A1" on the
     * first line and "姓名：X" on the second.
     */
    private void loadSocialNumbers() {
        RequestParams p = new RequestParams();
        p.put("id", idCardNo);
        ApiClient.requestUrl(ApiClient.shebaoApiUrl("/socialNo.do"), p, new LoadingJsonCallback<ListKeyValueResult>(this
                , "正在查询社保编号……", ListKeyValueResult.class) {
            @Override
            public void onResult(ListKeyValueResult result) {
                List<KeyValue> list = result.getAttach();
                adapter.clearAll();
                if (list == null || list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    ArrayList<KeyValue> newList = new ArrayList<>();
                    for (KeyValue kv : list) {
                        KeyValue newKv = new KeyValue();
                        newKv.setKey(kv.getKey());
                        newKv.setValue("编号：" + kv.getKey() + "\n姓名：" + kv.getValue());
                        newList.add(newKv);
                    }
                    adapter.addAll(newList);
                }
                // Runs in both branches, so the list height is recomputed whether it was just
                // filled or emptied.
                adapter.notifyDataSetChanged();
                UIUtil.setListViewHeightBasedOnChildren(listView);
            }
        }, this);
    }

    /**
     * A type of 0 or less omits "healthType", leaving only "ic". The callers here pass 1, 2 or 3.
     * Types 1 and 3 open the same HealthList class and differ only in this extra.
     */
    private void openHealthPage(int type,Class clazz) {
        Intent i = new Intent(this, clazz);
        if (type > 0) {
            i.putExtra("healthType", type);
        }
        i.putExtra("ic", idCardNo);
        startActivity(i);
    }

    /**
     * Looks only at whether each key is present, not at its value. Any present key, even with
     * value 0, leaves its button enabled.
     */
    private void loadShareInfo() {
        RequestParams p = new RequestParams();
        p.put("id", shareId);
        ApiClient.request("/my/shebao/getShareInfoToMe.do", p
                , new LoadingJsonCallback<ShareInfoResult>(this, "正在处理中...", ShareInfoResult.class) {
            @Override
            public void onResult(ShareInfoResult result) {
                HashMap<String, Integer> map = result.getAttach().getInfo();
                if (!map.containsKey("tijian")) {
                    tjxxButton.setEnabled(false);
                }
                if (!map.containsKey("menzhen")) {
                    mzgyButton.setEnabled(false);
                }
                if (!map.containsKey("zhuyuan")) {
                    zyxxButton.setEnabled(false);
                }
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tjxx:
                openHealthPage(1,HealthList.class);
                break;
            case R.id.btn_mzgy:
                openHealthPage(2,MenZhenGouYaoContainerActivity.class);
                break;
            case R.id.btn_zyxx:
                openHealthPage(3,HealthList.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_me);

        shareId = getIntent().getStringExtra("id");
        idCardNo = getIntent().getStringExtra("idCardNo");

        ((TextView) findViewById(R.id.tv_title)).setText("查看共享");
        findViewById(R.id.btn_back).setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.main_scroll_view);

        listView = (ListView) findViewById(android.R.id.list);
        adapter = new KeyValueAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null entry from the adapter produces a toast instead of navigation.
                KeyValue kv = adapter.get(position);
                if (kv == null) {
                    Toast.makeText(ShareToMeActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(ShareToMeActivity.this, InsuranceActivity.class);
                    i.putExtra("socialNo", kv.getKey());
                    startActivity(i);
                }
            }
        });

        emptyView = (TextView) findViewById(android.R.id.empty);
        tjxxButton = findViewById(R.id.btn_tjxx);
        mzgyButton = findViewById(R.id.btn_mzgy);
        zyxxButton = findViewById(R.id.btn_zyxx);

        tjxxButton.setOnClickListener(this);
        mzgyButton.setOnClickListener(this);
        zyxxButton.setOnClickListener(this);

        // The two requests are fired back to back without waiting on each other. Their callbacks
        // touch disjoint views, so the order in which they return does not matter.
        loadShareInfo();
        loadSocialNumbers();
    }
}
