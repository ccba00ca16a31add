/*
 * Builds a tabbed screen for one insurance record. It reads the category number, social number,
 * insurance number and category name from the launching intent and copies all four into one
 * argument Bundle. The set of fragments it creates depends on the category. Titles go into a
 * parallel list so that title i labels fragment i. Both lists go to initViews with the category
 * name as the screen title, and then the navigation bar shows its back button and hides its right
 * button.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.Const;
import com.lh.ihrss.activity.base.MainBaseActivity;
import com.lh.ihrss.fragment.insurance.BaseChangeHistoryListFragment;
import com.lh.ihrss.fragment.insurance.HealthAccountChangeHistoryListFragment;
import com.lh.ihrss.fragment.insurance.IncomeHistoryListFragment;
import com.lh.ihrss.fragment.insurance.PayedHistoryListFragment;
import com.lh.ihrss.fragment.insurance.YangLaoBriefFragment;
import com.lh.ihrss.fragment.insurance.YangLaoFaFangListFragment;
import com.lh.ihrss.fragment.insurance.YiLiaoBriefFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class InsuranceContainerActivity extends MainBaseActivity {

	private String insuranceCateName;
	private String insuranceCateNo;
	private String socialNo;
	private String insuranceNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main_container);

		// The extras Bundle must be present, and insuranceCateNo must hold a decimal integer
		// string, because it is parsed below; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		insuranceNo = getIntent().getExtras().getString("insuranceNo");
		socialNo = getIntent().getExtras().getString("socialNo");
		insuranceCateNo = getIntent().getExtras().getString("insuranceCateNo");
		insuranceCateName = getIntent().getExtras().getString(
				"insuranceCateName");

		// Every fragment gets this same Bundle instance as its arguments, so each tab sees the
		// same four keys.
		Bundle bundle0 = new Bundle();
		bundle0.putString("insuranceCateNo", insuranceCateNo);
		bundle0.putString("insuranceCateName", insuranceCateName);
		bundle0.putString("insuranceNo", insuranceNo);
		bundle0.putString("socialNo", socialNo);

		int cateId = Integer.parseInt(insuranceCateNo);

		// Each add to fragments is paired with exactly one add to titles, which keeps the two
		// aligned by index. For YANG_LAO the tabs are 概况, 缴费, 待遇, 发放, 基数. For YI_LIAO they are 概况,
		// 缴费, 待遇, 基数, 账户. Any other category gets only 缴费历史 and 待遇历史.
		List<Fragment> fragments = new Vector<Fragment>();
		List<String> titles = new ArrayList<String>();

		// 如果为医疗保险则显示概况页面
		if (cateId == Const.INSURANCE_CATE_YI_LIAO) {
			Fragment frag00 = Fragment.instantiate(this,
					YiLiaoBriefFragment.class.getName());
			frag00.setArguments(bundle0);
			fragments.add(frag00);
			titles.add("概况");
		}
		
		// 如果为养老保险则显示概况页面
		if (cateId == Const.INSURANCE_CATE_YANG_LAO) {
			Fragment frag00 = Fragment.instantiate(this,
					YangLaoBriefFragment.class.getName());
			frag00.setArguments(bundle0);
			fragments.add(frag00);
			titles.add("概况");
		}

		// 缴费历史列表
		Fragment frag1 = Fragment.instantiate(this,
				PayedHistoryListFragment.class.getName());
		frag1.setArguments(bundle0);
		fragments.add(frag1);
		// 医疗和养老保险使用简短标题
		if (cateId == Const.INSURANCE_CATE_YI_LIAO || cateId == Const.INSURANCE_CATE_YANG_LAO){
			titles.add("缴费");
		}else{
			titles.add("缴费历史");
		}

		// 待遇领取列表（历史）
		Fragment frag2 = Fragment.instantiate(this,
				IncomeHistoryListFragment.class.getName());
		frag2.setArguments(bundle0);
		fragments.add(frag2);
		// 医疗和养老保险使用简短标题
		if (cateId == Const.INSURANCE_CATE_YI_LIAO || cateId == Const.INSURANCE_CATE_YANG_LAO){
			titles.add("待遇");
		}else{
			titles.add("待遇历史");
		}
		// 养老金发放信息
		if (cateId == Const.INSURANCE_CATE_YANG_LAO) {
			Fragment frag5 = Fragment.instantiate(this,
					YangLaoFaFangListFragment.class.getName());
			frag5.setArguments(bundle0);
			fragments.add(frag5);
			titles.add("发放");
		}
		
		if (cateId == Const.INSURANCE_CATE_YI_LIAO || cateId == Const.INSURANCE_CATE_YANG_LAO) {
			// 缴费基数变化
			Fragment frag0 = Fragment.instantiate(this,
					BaseChangeHistoryListFragment.class.getName());
			frag0.setArguments(bundle0);
			fragments.add(frag0);
			// 医疗和养老保险使用简短标题
			if (cateId == Const.INSURANCE_CATE_YI_LIAO || cateId == Const.INSURANCE_CATE_YANG_LAO){
				titles.add("基数");
			}else{
				titles.add("基数变化");
			}
			
		}

		if (cateId == Const.INSURANCE_CATE_YI_LIAO) {
			// 个人账户变化
			Fragment frag3 = Fragment.instantiate(this,
					HealthAccountChangeHistoryListFragment.class.getName());
			frag3.setArguments(bundle0);
			fragments.add(frag3);
			titles.add("账户");
		}
		// The titles list becomes an array of exactly its own size, one entry per fragment in the
		// same order.
		initViews(insuranceCateName, fragments,
				titles.toArray(new String[titles.size()]));
		mNavFragment.showBackBtn();
		mNavFragment.hideRightBtn();
	}
}
