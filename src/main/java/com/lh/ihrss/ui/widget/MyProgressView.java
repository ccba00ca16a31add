/*
 * Wraps an indeterminate horizontal progress bar in a frame that starts hidden. start and stop
 * only toggle the frame's visibility, so they can be called repeatedly and in any order.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载进度条：start() 显示，stop() 隐藏。
 */
public class MyProgressView extends FrameLayout {

    public MyProgressView(Context context) {
        super(context);
        init(context);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The frame is hidden from creation with GONE, so it takes no layout space until start is
        // called.
        setVisibility(GONE);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
    }
}
