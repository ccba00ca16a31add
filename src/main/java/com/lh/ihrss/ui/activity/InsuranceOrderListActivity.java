/*
 * Builds a tabbed screen of insurance order lists with one fragment for each order status 1, 2, 4
 * and 5, each given its status as the orderStatus argument. initTabs receives the screen title
 * plus the fragments and tab titles as two lists matched by index.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseTabActivity;
import com.lh.ihrss.ui.fragment.insurance.InsuranceOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class InsuranceOrderListActivity extends BaseTabActivity {

    private int currentTab = 0;

    /**
     * The status goes into the fragment's arguments rather than a constructor, so Android keeps it
     * when it recreates the fragment.
     */
    public Fragment createOrderListFragment(int orderStatus) {
        Fragment fragment =  Fragment.instantiate(this, InsuranceOrderListFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_parent);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        fragments.add(createOrderListFragment(1));
        titles.add("未付款");

        fragments.add(createOrderListFragment(2));
        titles.add("已付款");

        fragments.add(createOrderListFragment(4));
        titles.add("已完成");

        fragments.add(createOrderListFragment(5));
        titles.add("已退款");

        // Both lists must keep the same order and length, since each title labels the fragment at
        // its index.
        super.initTabs("社保缴费记录", fragments, titles);
    }
}
