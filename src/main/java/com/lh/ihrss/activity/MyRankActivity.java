/*
 * Shows two tabs of ratings: the ratings others gave the user, and the ratings the user gave. Each
 * tab is a separate fragment created without arguments.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.base.BaseParentActivity;
import com.lh.ihrss.fragment.rank.RankFromMeListFragment;
import com.lh.ihrss.fragment.rank.RankToMeListFragment;

import java.util.ArrayList;

public class MyRankActivity extends BaseParentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_parent);
		
		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		
		pages.add(Fragment.instantiate(this, RankToMeListFragment.class.getName()));
		pages.add(Fragment.instantiate(this, RankFromMeListFragment.class.getName()));
		
		// Titles pair with pages by index: RankToMeListFragment comes first and
		// RankFromMeListFragment second.
		String[] tabTitles = { "给我的评价", "我做出的评价" };
		
		setupTabs("评价信息", pages, tabTitles);
	}
}
