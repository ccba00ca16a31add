/*
 * Shows a paged list from the shebao "/healthAccountChangeHistory.do" endpoint. The three
 * identifiers come from the fragment arguments and are posted with every page request through the
 * inherited list machinery.
 */
package com.lh.ihrss.fragment.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.fragment.base.BaseList3Fragment;

public class HealthAccountChangeHistoryListFragment extends BaseList3Fragment {

	private String insuranceCateNo;
	private String insuranceNo;
	private String socialNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		insuranceCateNo = getArguments().getString("insuranceCateNo");
		insuranceNo = getArguments().getString("insuranceNo");
		socialNo = getArguments().getString("socialNo");

		// null is passed as the third argument of the inherited init.
		return init(inflater, container, null);
	}

	@Override
	public void loadMoreData() {
		// A new params object is built on each call, so each page request carries all three
		// identifiers again.
		RequestParams params = new RequestParams();
		params.put("insuranceCateNo", insuranceCateNo);
		params.put("insuranceNo", insuranceNo);
		params.put("socialNo", socialNo);

		loadDataFullPath(ApiClient.shebaoApiUrl("/healthAccountChangeHistory.do"), params);
	}
}
