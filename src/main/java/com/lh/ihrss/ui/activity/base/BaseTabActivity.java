package com.lh.ihrss.ui.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.MyPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * 标题栏加若干可左右滑动的标签页（布局 activity_common_parent）。
 */
public class BaseTabActivity extends BaseActivity {

    protected ViewPager viewPager;
    protected TabPageIndicator tabIndicator;

    /**
     * fragments 与 titles 按下标一一对应；须在 setContentView 之后调用
     */
    public void initTabs(String title, List<Fragment> fragments, List<String> titles) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments,
                titles.toArray(new String[titles.size()])));
        tabIndicator = (TabPageIndicator) findViewById(R.id.pager_indicator);
        tabIndicator.setViewPager(viewPager);
    }
}
