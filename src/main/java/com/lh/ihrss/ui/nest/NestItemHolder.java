/*
 * Wraps one inflated item view together with its Context, giving onBind access to the view through
 * getItemView.
 */
package com.lh.ihrss.ui.nest;

import android.content.Context;
import android.view.View;

/**
 * NestFullGridView 中一个子视图。
 */
public class NestItemHolder {

    private Context context;
    private View itemView;

    public NestItemHolder(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
