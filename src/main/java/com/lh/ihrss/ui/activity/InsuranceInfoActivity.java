/*
 * Builds a tabbed detail screen for one insurance category from the extras InsuranceActivity
 * sends. Every category gets payment-history and benefit-history tabs. Category 1 adds overview,
 * payout and base tabs, and category 3 adds overview, base and account tabs. Each fragment
 * receives a copy of the extras plus its own "url" path. The fragment and name lists are filled in
 * step and handed together to initTabs.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseTabActivity;
import com.lh.ihrss.ui.fragment.shebao.HistoryFragment;
import com.lh.ihrss.ui.fragment.shebao.WebPageFragment;

import java.util.ArrayList;
import java.util.List;

public class InsuranceInfoActivity extends BaseTabActivity {
	/**
	 * Stays 0 when there are no extras; that case gets only the two history tabs with their longer
	 * names.
	 */
	private int insuranceCateNo;
	private String insuranceCateName;

	/**
	 * Each tab gets its own copy of every extra (socialNo, insuranceNo and so on) plus its own
	 * "url" path, so changing one tab's arguments cannot affect another's. Without extras (args
	 * null) a tab gets only its "url".
	 */
	public Bundle buildTabArgs(Bundle args, String apiPath) {
		Bundle fragmentArgs = new Bundle();

		if (args != null) {
			fragmentArgs.putAll(args);
		}
		// "url" is written after putAll, so it overrides any "url" already present in the extras.
		fragmentArgs.putString("url", apiPath);

		return fragmentArgs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_parent);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			insuranceCateNo = bundle.getInt("insuranceCateNo");
			insuranceCateName = bundle.getString("insuranceCateName");
		}

		// These lists must stay the same length and order, because initTabs pairs them by index.
		List<Fragment> tabFragments = new ArrayList<>();
		List<String> fragmentTabNames = new ArrayList<>();

		Fragment tabFragment;

		// 医疗保险时, 添加医疗概况
		if (insuranceCateNo == 3) {
			tabFragment = Fragment.instantiate(this, WebPageFragment.class.getName());
			tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/yigk.do"));
			tabFragments.add(tabFragment);
			fragmentTabNames.add("概况");
		} // 养老保险时, 添加养老概况
		else if (insuranceCateNo == 1) {
			tabFragment = Fragment.instantiate(this, WebPageFragment.class.getName());
			tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/ylgk.do"));
			tabFragments.add(tabFragment);
			fragmentTabNames.add("概况");
		}

		tabFragment = Fragment.instantiate(this, HistoryFragment.class.getName());
		tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/payedHistory.do"));
		tabFragments.add(tabFragment);
		// The shorter label is used when more tabs are shown. Category 1 gives 概况, 缴费, 待遇, 发放, 基数;
		// category 3 gives 概况, 缴费, 待遇, 基数, 账户; any other gives 缴费历史, 待遇历史.
		fragmentTabNames.add(insuranceCateNo == 3 || insuranceCateNo == 1 ? "缴费" : "缴费历史");

		tabFragment = Fragment.instantiate(this, HistoryFragment.class.getName());
		tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/incomeHistory.do"));
		tabFragments.add(tabFragment);
		fragmentTabNames.add(insuranceCateNo == 3 || insuranceCateNo == 1 ? "待遇" : "待遇历史");

		//发放历史
		if (insuranceCateNo == 1) {
			tabFragment = Fragment.instantiate(this, HistoryFragment.class.getName());
			tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/yangLaoFaFangHistory.do"));
			tabFragments.add(tabFragment);
			fragmentTabNames.add("发放");
		}

		//基数调整历史
		if ((insuranceCateNo == 3 || insuranceCateNo == 1)) {
			tabFragment = Fragment.instantiate(this, HistoryFragment.class.getName());
			tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/baseChangeHistory.do"));
			tabFragments.add(tabFragment);
			fragmentTabNames.add("基数");
		}

		//医疗保险时, 添加账户历史
		if (insuranceCateNo == 3) {
			tabFragment = Fragment.instantiate(this, HistoryFragment.class.getName());
			tabFragment.setArguments(buildTabArgs(bundle, "my/shebao/healthAccountChangeHistory.do"));
			tabFragments.add(tabFragment);
			fragmentTabNames.add("账户");
		}

		//初始化tab host
		initTabs(insuranceCateName, tabFragments, fragmentTabNames);
	}
}
