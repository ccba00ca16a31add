package com.lh.ihrss.fragment.clinic;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.fragment.health.MenZhenGouYaoList;

/**
 * The outpatient/pharmacy list of MenZhenGouYaoList for a host other than
 * MenZhenGouYaoContainerActivity (MenZhenGouYaoActivity): the logged-in user's own records of
 * the mzType given in the arguments.
 */
public class MedicineListFragment extends MenZhenGouYaoList {

	@Override
	public void loadMoreData() {
		RequestParams params = new RequestParams();
		// Needs arguments with mzType, because getArguments() is null when none were set.
		params.put("mzType", getArguments().getString("mzType"));
		// A full URL from ihrssApiUrl, so loadDataFullPath is used instead of loadData.
		loadDataFullPath(ApiClient.ihrssApiUrl("/my/health/menzhenList.do"), params);
	}
}
