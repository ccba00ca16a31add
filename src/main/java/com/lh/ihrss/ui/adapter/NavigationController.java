package com.lh.ihrss.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.lh.ihrss.ui.fragment.base.FragmentItem;

import java.util.ArrayList;

/**
 * 底部导航：RadioGroup 的第 i 个按钮对应第 i 个页面。
 * 所有页面在创建时即以 "frag_" + i 为 tag 加入容器，只显示当前页。
 */
public class NavigationController implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity activity;
    private ArrayList<FragmentItem> fragments;
    private int containerId;
    private RadioGroup radioGroup;
    private int currentIndex = 0;

    public NavigationController(FragmentActivity activity, ArrayList<FragmentItem> fragments, int containerId, RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerId, fragments.get(i), "frag_" + i);
            if (i != currentIndex) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();

        if (radioGroup.getChildCount() > 0) {
            radioGroup.check(radioGroup.getChildAt(currentIndex).getId());
        }
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                if (i != currentIndex) {
                    showFragment(i, false, null);
                }
                return;
            }
        }
    }

    /**
     * 显示第 index 页；fragment 不为 null 时用它替换该页原来的页面
     */
    public void showFragment(int index, boolean animate, FragmentItem fragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (animate) {
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (fragment != null) {
            ft.remove(fragments.get(index));
            fragments.set(index, fragment);
            ft.add(containerId, fragment, "frag_" + index);
        }
        ft.hide(fragments.get(currentIndex));
        ft.show(fragments.get(index));
        ft.commit();
        currentIndex = index;

        int buttonId = radioGroup.getChildAt(index).getId();
        if (radioGroup.getCheckedRadioButtonId() != buttonId) {
            radioGroup.check(buttonId);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
