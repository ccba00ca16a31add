package com.lh.ihrss.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * tab 页的 Fragment 适配器（MainBaseActivity、BaseParentActivity、OrderListActivity），
 * 页数按 fragment 个数，标题取 titles 中同位置的项
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] titles;

	public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// 标题可能少于 fragment 或为 null（如自定义新闻栏目中已不存在的栏目）
		if (titles == null || position >= titles.length || titles[position] == null) {
			return "";
		}
		return titles[position];
	}
}
