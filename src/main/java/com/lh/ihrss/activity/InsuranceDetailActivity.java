/*
 * Builds a tabbed detail screen for one insurance record, choosing the tabs by the numeric
 * category in the intent extras. All four extras are copied into one Bundle that every tab
 * fragment receives. Two parallel lists collect fragments and titles in the same order before
 * setupTabs shows them under the category name.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.Const;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseParentActivity;
import com.lh.ihrss.fragment.insurance.IncomeHistoryListFragment;
import com.lh.ihrss.fragment.insurance.PayedHistoryListFragment;
import com.lh.ihrss.fragment.insurance.YangLaoBriefFragment;
import com.lh.ihrss.fragment.insurance.YangLaoFaFangListFragment;
import com.lh.ihrss.fragment.insurance.YiLiaoBriefFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 险种详细信息
 */
public class InsuranceDetailActivity extends BaseParentActivity {

    private String insuranceNo;
    private String socialNo;
    private String insuranceCateNo;
    private String insuranceCateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_parent);
        // All four extras are required: getExtras() is used without a null check, and
        // insuranceCateNo must parse as an int, or parseInt throws.
        insuranceNo = getIntent().getExtras().getString("insuranceNo");
        socialNo = getIntent().getExtras().getString("socialNo");
        insuranceCateNo = getIntent().getExtras().getString("insuranceCateNo");
        insuranceCateName = getIntent().getExtras().getString(
                "insuranceCateName");
        // This same Bundle instance is set as the arguments of every fragment below.
        Bundle arguments = new Bundle();
        arguments.putString("insuranceCateNo", insuranceCateNo);
        arguments.putString("insuranceCateName", insuranceCateName);
        arguments.putString("insuranceNo", insuranceNo);
        arguments.putString("socialNo", socialNo);
        // 有不同的显示，具体区分
        int type = Integer.parseInt(insuranceCateNo);
        // fragments and titles are parallel lists: each add to one is matched by an add to the
        // other, so title i labels fragment i. Keep them in step when adding tabs.
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        if (type == Const.INSURANCE_CATE_YI_LIAO) {
            Fragment overviewFragment = Fragment.instantiate(
                    this, YiLiaoBriefFragment.class.getName());
            overviewFragment.setArguments(arguments);
            fragments.add(overviewFragment);
            titles.add("概况");
        } else if (type == Const.INSURANCE_CATE_YANG_LAO) {
            Fragment overviewFragment = Fragment.instantiate(
                    this, YangLaoBriefFragment.class.getName());
            overviewFragment.setArguments(arguments);
            fragments.add(overviewFragment);
            titles.add("概况");
        }
        // The payment and benefit tabs are added for every category; only their labels differ.
        Fragment paymentFragment = Fragment.instantiate(this,
                PayedHistoryListFragment.class.getName());
        paymentFragment.setArguments(arguments);
        fragments.add(paymentFragment);
        if (type == Const.INSURANCE_CATE_YI_LIAO || type == Const.INSURANCE_CATE_YANG_LAO) {
            titles.add("缴费");
        } else {
            titles.add("缴费历史");
        }
        Fragment benefitFragment = Fragment.instantiate(this,
                IncomeHistoryListFragment.class.getName());
        benefitFragment.setArguments(arguments);
        fragments.add(benefitFragment);
        if (type == Const.INSURANCE_CATE_YI_LIAO || type == Const.INSURANCE_CATE_YANG_LAO) {
            titles.add("待遇");
        } else {
            titles.add("待遇历史");
        }
        if (type == Const.INSURANCE_CATE_YANG_LAO) { // 类型1支持发放信息
            Fragment payoutFragment = Fragment
                    .instantiate(this, YangLaoFaFangListFragment.class.getName());
            payoutFragment.setArguments(arguments);
            fragments.add(payoutFragment);
            titles.add("发放");
        }
        if (type == Const.INSURANCE_CATE_YI_LIAO || type == Const.INSURANCE_CATE_YANG_LAO) { // 类型1和3支持基数
            Fragment baseChangeFragment = Fragment.instantiate(this,
                    com.lh.ihrss.fragment.insurance.BaseChangeHistoryListFragment.class.getName());
            baseChangeFragment.setArguments(arguments);
            fragments.add(baseChangeFragment);
            titles.add("基数");
        }
        if (type == Const.INSURANCE_CATE_YI_LIAO) { // 类型3支持账户
            Fragment accountFragment = Fragment.instantiate(this,
                    com.lh.ihrss.fragment.insurance.HealthAccountChangeHistoryListFragment.class.getName());
            accountFragment.setArguments(arguments);
            fragments.add(accountFragment);
            titles.add("账户");
        }
        // Titles go to setupTabs as an array that matches fragments index by index.
        // INSURANCE_CATE_YI_LIAO yields 概况, 缴费, 待遇, 基数, 账户; INSURANCE_CATE_YANG_LAO yields 概况, 缴费,
        // 待遇, 发放, 基数; any other value yields only 缴费历史 and 待遇历史.
        this.setupTabs(insuranceCateName, fragments, titles
                .toArray(new String[titles.size()]));
    }

}
