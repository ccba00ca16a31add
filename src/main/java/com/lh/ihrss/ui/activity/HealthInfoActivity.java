/*
 * Builds the health-record screen as three tabs: physical exams, hospital stays and outpatient
 * purchases. Each tab is a ListDetailFragment given a title and a pair of list and detail
 * endpoints. The fragment and title lists are filled in the same order so their positions match,
 * then passed to initTabs. An optional page_index extra selects the starting tab.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseTabActivity;
import com.lh.ihrss.ui.fragment.common.ListDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的健康档案
 */
public class HealthInfoActivity extends BaseTabActivity {
    /**
     * Starting tab position, 0 unless the launching intent supplies page_index.
     */
    private int pageIndex = 0;

    /**
     * Packs the title and the two relative endpoint paths under the keys title, list_url and
     * detail_url, which become the tab fragment's arguments.
     */
    public Bundle createTabArgs(String title, String listUrl, String detailUrl) {
        Bundle tabArgs = new Bundle();
        tabArgs.putString("title", title);
        tabArgs.putString("list_url", listUrl);
        tabArgs.putString("detail_url", detailUrl);

        return tabArgs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_parent);

        // Parallel lists, where index i of titleList labels the fragment at index i of
        // fragmentList.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        List<String> titleList = new ArrayList<String>();

        // Each tab is a separate instance of the same fragment class; only its arguments tell the
        // three apart.
        String fragmentClassName = ListDetailFragment.class.getName();
        Fragment expTijian = Fragment.instantiate(this, fragmentClassName);
        expTijian.setArguments(createTabArgs("体检信息", "my/health/tijianList.do", "my/health/tijianDetail.do"));
        fragmentList.add(expTijian);
        titleList.add("体检信息");

        Fragment expZhuyuan = Fragment.instantiate(this, fragmentClassName);
        expZhuyuan.setArguments(createTabArgs("住院信息", "my/health/zhuyuanList.do", "my/health/zhuyuanDetail.do"));
        fragmentList.add(expZhuyuan);
        titleList.add("住院信息");

        Fragment expMenzhen = Fragment.instantiate(this, fragmentClassName);
        expMenzhen.setArguments(createTabArgs("门诊购药", "my/health/menzhenList.do", "my/health/menzhenDetail.do"));
        fragmentList.add(expMenzhen);
        titleList.add("门诊购药");

        initTabs("健康档案", fragmentList, titleList);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without page_index open
            // the first tab.
            pageIndex = extras.getInt("page_index");
            // Placed after initTabs so the index refers to the tabs just added.
            viewPager.setCurrentItem(pageIndex);
        }
    }
}
