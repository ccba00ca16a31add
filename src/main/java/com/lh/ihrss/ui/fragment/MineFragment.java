package com.lh.ihrss.ui.fragment;

import com.lh.ihrss.ui.fragment.base.FragmentItem;

/**
 * 主界面底部导航的第 3 页。
 */
public class MineFragment extends FragmentItem {
}
