/*
 * Paged social insurance history list. onCreateView reads url, socialNo, insuranceNo and
 * insuranceCateNo from the arguments and hands layout creation to BaseList3Fragment.init. Each
 * loadMoreData call sends those three identifiers as request parameters to url, resolved by
 * ApiClient.ihrssApiUrl.
 */
package com.lh.ihrss.ui.fragment.shebao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.fragment.base.BaseList3Fragment;

/**
 * 社保历史记录分页列表。参数: url（相对 ihrssApiUrl 的地址）, socialNo, insuranceNo, insuranceCateNo(int)
 */
public class HistoryFragment extends BaseList3Fragment {

    private String url;
    private String socialNo;
    private String insuranceNo;
    private int insuranceCateNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = getArguments().getString("url");
        socialNo = getArguments().getString("socialNo");
        insuranceNo = getArguments().getString("insuranceNo");
        // getInt gives 0 when insuranceCateNo is missing, and that 0 is then sent as the string
        // "0".
        insuranceCateNo = getArguments().getInt("insuranceCateNo");

        return init(inflater, container, null);
    }

    @Override
    public void loadMoreData() {
        RequestParams params = new RequestParams();
        params.put("insuranceCateNo", String.valueOf(insuranceCateNo));
        params.put("insuranceNo", insuranceNo);
        params.put("socialNo", socialNo);

        loadDataFullPath(ApiClient.ihrssApiUrl(url), params);
    }
}
