/*
 * Sets up a default-style spinning circle whose redraw requests go to the given view, so
 * invalidations reach that view and it redraws.
 */
package com.lh.ihrss.ui.widget.loading;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * 圆形转圈进度（支持库 CircularProgressDrawable），parent 为显示它的视图。
 */
public class CircleLoadingDrawable extends CircularProgressDrawable {

    public CircleLoadingDrawable(Context context, View parent) {
        super(context);
        setStyle(DEFAULT);
        setCallback(parent);
    }
}
