/*
 * Shows two tabs of evaluations, those received and those given, each a RankFragment loaded from
 * its own endpoint path. createFragment passes the path in the "url" argument. The fragment and
 * title lists are filled in step, so entry i of one belongs with entry i of the other when both go
 * to initTabs.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.base.BaseTabActivity;
import com.lh.ihrss.ui.fragment.rank.RankFragment;

import java.util.ArrayList;
import java.util.List;

public class MyRankActivity extends BaseTabActivity {

    public Fragment createFragment(String url) {
        // Fragment.instantiate creates the fragment by class name. The path is passed on as given,
        // without being resolved to a full URL.
        Fragment fragment = Fragment.instantiate(this,
                RankFragment.class.getName());
        Bundle arg = new Bundle();
        arg.putString("url", url);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_parent);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        fragments.add(createFragment("my/job/rankToMe.do"));
        titles.add("给我的评价");

        fragments.add(createFragment("my/job/rankFromMe.do"));
        titles.add("我做出的评价");

        initTabs("评价信息", fragments, titles);
    }
}
