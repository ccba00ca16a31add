/*
 * Shows a paged, searchable list of process items of one type from itemList.do and opens a tapped
 * item's detail page in WebViewActivity. refreshList resets the page counter and clears the
 * adapter. Then either the list view's loadMore (on first show and on search) or a direct loadData
 * (on pull-to-refresh) fetches a page. The bottom listener calls loadData for each further page.
 * The page counter, the adapter contents and pageCall are shared state: a new request cancels the
 * one in flight, and the counter advances only after a full page of 10.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.ProcessItemResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.api.pojo.ProcessItemPojo;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.adapter.ProcessItemAdapter;
import com.lh.ihrss.ui.widget.MySearchView;
import com.lh.ihrss.ui.widget.loading.DropDownListView;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ProcessListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "process_type" extra and sent as objectType. Bundle.getInt gives 0 when the
     * extra is absent.
     */
    private int processType;

    private TextView titleView;
    public ProcessItemAdapter adapter;
    private ImageButton searchButton;
    private ImageButton closeSearchButton;
    private MySearchView searchView;
    private SwipeRefreshLayout refreshLayout;
    private DropDownListView listView;
    private TextView emptyView;
    /**
     * The 1-based number of the next page to request. refreshList resets it to 1, and a full page
     * moves it on by one.
     */
    private int page = 1;
    /**
     * The page request in flight, if any. A new first page cancels it, so its late reply cannot
     * land on the cleared list.
     */
    private Call<ResponseBody> pageCall;

    /**
     * The true path, used on first show and after a search, clears any pending loading state of
     * the list view and leaves the fetch to its loadMore. The false path, used by pull-to-refresh,
     * calls loadData directly. Both start from page 1 with an empty list and a hidden empty view.
     */
    public void refreshList(boolean resetAdapter) {
        page = 1;
        adapter.clearAll();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        if (resetAdapter) {
            // A page still loading must not hold back the new first page.
            listView.hideLoading();
            listView.loadMore();
        } else {
            loadData();
        }
    }

    /**
     * Requests the current page with a page size of 10 and the trimmed search text as the keyword.
     * The same 10 is used below to decide whether more pages exist, so the two values must change
     * together.
     */
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("objectType", String.valueOf(processType));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(10));
        params.put("keyword", searchView.getText().trim());

        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        // Cancelling the previous call means only the newest request can add rows to the adapter.
        if (pageCall != null) {
            pageCall.cancel();
        }
        pageCall = apiStores.get(ApiClient.sdywApiUrl("itemList.do"), params);
        pageCall.enqueue(new ApiCallback(this, null, ProcessItemResult.class) {
            public void handleResult(ProcessItemResult result) {
                List<ProcessItemPojo> items = result.getAttach();
                // A null or empty page marks the end of the list and leaves page unchanged.
                if (items == null || items.size() == 0) {
                    listView.setHasMore(false);
                    return;
                }
                // A short page ends the list. For example, a reply of 7 items leaves page at 1 and
                // stops loading more, while a reply of 10 moves page from 1 to 2 for the next
                // bottom load.
                if (items.size() < 10) {
                    listView.setHasMore(false);
                } else {
                    listView.setHasMore(true);
                    page++;
                }
                adapter.addAll(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Result result) {
                handleResult((ProcessItemResult) result);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // A cancelled request was replaced by a newer one, which reports for itself.
                if (!call.isCanceled()) {
                    super.onFailure(call, throwable);
                }
            }

            // Stops the pull-to-refresh spinner and the list's loading state. It shows the
            // empty-view text when the adapter holds no rows, for example after a search with no
            // matches.
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                listView.hideLoading();
                if (adapter == null || adapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Search and close only swap the title and the search box. Closing does not clear the keyword,
     * so later loads still send whatever text the box holds.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                KeyboardUtils.hideSoftInput(this);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_list);

        Bundle bundle = this.getIntent().getExtras();
        String title = null;
        if (bundle != null) {
            title = bundle.getString("title");
            processType = bundle.getInt("process_type");
        }

        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText(title);
        this.findViewById(R.id.btn_back).setOnClickListener(this);

        searchView = (MySearchView) this.findViewById(R.id.et_search);
        // Any editor action reloads from page 1 with the current text, and the keyboard is hidden
        // only for the search action. Returning false leaves the event to the default handling as
        // well.
        searchView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(ProcessListActivity.this);
                }
                refreshList(true);
                return false;
            }
        });

        searchButton = (ImageButton) this.findViewById(R.id.btn_search);
        closeSearchButton = (ImageButton) this.findViewById(R.id.btn_close);
        searchButton.setOnClickListener(this);
        closeSearchButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
        // Pull-to-refresh reloads from page 1 with the current keyword.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList(false);
            }
        });
        listView = (DropDownListView) findViewById(R.id.dropdown_listview);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        adapter = new ProcessItemAdapter(this);
        listView.setAdapter(adapter);
        // An item missing at the tapped position shows a toast instead of opening a page.
        // Otherwise, the detail URL is built from the item id, and the page opens with JavaScript
        // on and sharing off.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                ProcessItemPojo item = adapter.get(position);
                if (item == null) {
                    ToastUtils.show(ProcessListActivity.this, R.string.no_item);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("html_title", item.getName());
                bundle.putString("html_url", ApiClient.sdywApiUrl("itemDetail.do?itemId=" + item.getId()));
                bundle.putString("share_title", item.getName());
                bundle.putBoolean("shareable", false);
                bundle.putBoolean("enable_javascript", true);
                AppUtils2.startActivity(ProcessListActivity.this, bundle, WebViewActivity.class);
            }
        });
        // Each bottom reach requests the next page, whose number loadData took from page.
        listView.setOnBottomListener(new DropDownListView.OnBottomListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // Loads the first page once the views and adapter are set up. refreshList needs the
        // adapter, the empty view and the list view to be assigned by this point.
        refreshList(true);
    }
}
