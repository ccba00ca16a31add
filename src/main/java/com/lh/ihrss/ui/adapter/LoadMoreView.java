package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.ui.list.MyFootView;

/**
 * 列表底部"加载更多"，即 MyFootView。
 */
public class LoadMoreView extends MyFootView {

    public LoadMoreView(Context context) {
        super(context);
    }
}
