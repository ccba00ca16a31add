/*
 * Builds a two-tab container of rating lists: ratings received first, then ratings given.
 * MainBaseActivity.initViews receives both fragments with their tab titles.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.base.MainBaseActivity;
import com.lh.ihrss.fragment.rank.RankFromMeListFragment;
import com.lh.ihrss.fragment.rank.RankToMeListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyRankContainerActivity extends MainBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_container);

		// fragments and titles are parallel. Entry i of titles labels fragment i, so an entry
		// added to one list needs its matching entry in the other.
		List<Fragment> fragments = new Vector<Fragment>();
		List<String> titles = new ArrayList<String>();

		Fragment frag0 = Fragment.instantiate(this, RankToMeListFragment.class.getName());
		fragments.add(frag0);
		titles.add("给我的评价");

		Fragment frag1 = Fragment.instantiate(this, RankFromMeListFragment.class.getName());
		fragments.add(frag1);
		titles.add("我做出的评价");

		initViews("评价信息", fragments, titles.toArray(new String[titles.size()]));
		// mNavFragment is inherited from MainBaseActivity. These nav-bar calls come after
		// initViews.
		mNavFragment.showBackBtn();
		mNavFragment.hideRightBtn();
	}

}
