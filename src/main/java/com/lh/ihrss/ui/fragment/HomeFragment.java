package com.lh.ihrss.ui.fragment;

import com.lh.ihrss.ui.fragment.base.FragmentItem;

/**
 * 主界面底部导航的第 1 页。
 */
public class HomeFragment extends FragmentItem {
}
