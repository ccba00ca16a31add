/*
 * Paged list that reads title, list_url and detail_url from its arguments in onCreateView and lets
 * BaseList7Fragment drive loading through loadMoreData, which requests the list URL resolved by
 * ApiClient.ihrssApiUrl. Tapping a row opens WebViewActivity on the detail URL with the item's id
 * appended as a query parameter.
 */
package com.lh.ihrss.ui.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.fragment.base.BaseList7Fragment;
import com.lh.ihrss.ui.activity.WebViewActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

/**
 * 分页列表，点击一项打开它的详细页。
 * 参数: title, list_url, detail_url（相对 ihrssApiUrl 的地址，详细页加 "?id=" 项目 id）
 */
public class ListDetailFragment extends BaseList7Fragment {

    private String title;
    private String listUrl;
    private String detailUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must have been set by whoever created the fragment; a missing
        // bundle throws here.
        title = getArguments().getString("title");
        listUrl = getArguments().getString("list_url");
        detailUrl = getArguments().getString("detail_url");

        return initView(inflater, container, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item, meaning there is no data at that position, shows a toast instead of
                // opening a page.
                ListItemPojo item = listAdapter.get(position);
                if (item == null) {
                    ToastUtils.show(getActivity(), R.string.no_item);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("html_title", title + "详细");
                // Example: detail_url "news/detail.do" and id 42 give
                // ihrssApiUrl("news/detail.do?id=42").
                bundle.putString("html_url", ApiClient.ihrssApiUrl(detailUrl + "?id=" + item.getId()));
                bundle.putBoolean("shareable", false);
                bundle.putBoolean("enable_javascript", true);
                AppUtils2.startActivity(getActivity(), bundle, WebViewActivity.class);
            }
        });
    }

    @Override
    public void loadMoreData() {
        loadDataFullPath(ApiClient.ihrssApiUrl(listUrl), null);
    }
}
