/*
 * Rating list whose endpoint comes from the url argument. After initView it calls reloadData to
 * fetch the first page, and loadMoreData requests that url, resolved through
 * ApiClient.ihrssApiUrl, with no extra request parameters.
 */
package com.lh.ihrss.ui.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.fragment.base.BaseRankList3Fragment;

/**
 * 评价列表。参数: url（相对 ihrssApiUrl 的地址）
 */
public class RankFragment extends BaseRankList3Fragment {

    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = getArguments().getString("url");

        View fragView = initView(inflater, container, null, false);
        // initView 不加载第一页
        reloadData();
        return fragView;
    }

    @Override
    public void loadMoreData() {
        loadDataFullPath(ApiClient.ihrssApiUrl(url), null);
    }
}
