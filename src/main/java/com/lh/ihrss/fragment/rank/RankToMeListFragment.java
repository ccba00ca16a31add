package com.lh.ihrss.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.fragment.base.BaseRankList3Fragment;

/**
 * 给我的评价: ratings other people gave me; they cannot be deleted here.
 */
public class RankToMeListFragment extends BaseRankList3Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false: ratings from others cannot be deleted, so there is no long-press delete.
		View fragView = initView(inflater, container, null, false);
		// initView does not load the first page.
		reloadData();
		return fragView;
	}

	@Override
	public void loadMoreData() {
		// No request parameters of its own.
		loadDataFullPath(ApiClient.ihrssApiUrl(Const.url.job_rank_to_me_list), null);
	}
}
