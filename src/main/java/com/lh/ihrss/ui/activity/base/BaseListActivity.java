package com.lh.ihrss.ui.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.ListItemPojoResult;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.adapter.ListItemAdapter;
import com.lh.ihrss.ui.widget.MySearchView;
import com.lh.ihrss.ui.widget.loading.DropDownListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表（布局 activity_common_list）：下拉刷新，滑到底部加载下一页，每页 10 条。
 * 子类在 setContentView 之后调用 initList，并在 loadData 里用自己的地址和参数调用 requestList。
 */
public abstract class BaseListActivity extends BaseActivity implements View.OnClickListener {

    private static final int PAGE_SIZE = 10;

    protected ListItemAdapter adapter;

    private TextView titleView;
    private View searchButton;
    private View closeSearchButton;
    private MySearchView searchView;
    private SwipeRefreshLayout refreshLayout;
    private DropDownListView listView;
    private TextView emptyView;
    private boolean searchable;

    /**
     * 下一次请求的页码，从 1 开始
     */
    protected int page = 1;

    public abstract void loadData();

    /**
     * searchable 为 true 时标题栏有搜索按钮，关键字作为 keyword 参数提交；itemStyle 见 ListItemAdapter
     */
    public void initList(String title, boolean searchable, int itemStyle, AdapterView.OnItemClickListener onItemClickListener) {
        this.searchable = searchable;
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        findViewById(R.id.btn_back).setOnClickListener(this);

        searchView = (MySearchView) findViewById(R.id.et_search);
        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                refresh(true);
                return false;
            }
        });
        searchButton = findViewById(R.id.btn_search);
        closeSearchButton = findViewById(R.id.btn_close);
        searchButton.setOnClickListener(this);
        closeSearchButton.setOnClickListener(this);
        searchButton.setVisibility(searchable ? View.VISIBLE : View.GONE);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });
        listView = (DropDownListView) findViewById(R.id.dropdown_listview);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        adapter = new ListItemAdapter(this, itemStyle);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnBottomListener(new DropDownListView.OnBottomListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        refresh(true);
    }

    /**
     * 从第 1 页重新加载。showLoading 为 true 时显示列表底部的加载圈（下拉刷新时已有刷新圈）
     */
    public void refresh(boolean showLoading) {
        page = 1;
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        if (showLoading) {
            listView.loadMore();
        } else {
            loadData();
        }
    }

    /**
     * 请求一页数据，url 为完整地址，params 可为 null
     */
    public void requestList(String url, Map<String, String> params) {
        Map<String, String> query = new HashMap<String, String>();
        if (params != null) {
            query.putAll(params);
        }
        if (searchable && searchView.getText().trim().length() > 0) {
            query.put("keyword", searchView.getText().trim());
        }
        query.put("page", String.valueOf(page));

        ApiClient.retrofit().create(ApiStores.class).get(url, query)
                .enqueue(new ApiCallback<ListItemPojoResult>(this, null, ListItemPojoResult.class) {
                    @Override
                    public void onSuccess(ListItemPojoResult result) {
                        List<ListItemPojo> items = result.getAttach();
                        if (items == null || items.size() == 0) {
                            listView.setHasMore(false);
                            return;
                        }
                        // 不足一页时没有更多数据
                        if (items.size() < PAGE_SIZE) {
                            listView.setHasMore(false);
                        } else {
                            listView.setHasMore(true);
                            page++;
                        }
                        adapter.addAll(items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                        listView.hideLoading();
                        if (adapter.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                titleView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                closeSearchButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                break;
            case R.id.btn_close:
                titleView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
