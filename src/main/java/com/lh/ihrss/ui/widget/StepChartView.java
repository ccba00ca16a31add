/*
 * Builds a row of equal-width step labels numbered from 1, then colors them through setStep.
 * Subclasses pass the step names and the starting step. After construction only colors and weights
 * change, unless setStep(step, name) first rewrites one label.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 步骤图：一行步骤名，已到达的步骤高亮，当前步骤加粗。
 */
public class StepChartView extends LinearLayout {

    private static final int COLOR_DONE = Color.parseColor("#1E88E5");
    private static final int COLOR_TODO = Color.parseColor("#888888");

    private TextView[] stepViews;

    public StepChartView(Context context, AttributeSet attrs, String[] steps, int initialStep) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        stepViews = new TextView[steps.length];
        for (int i = 0; i < steps.length; i++) {
            TextView stepView = new TextView(context);
            stepView.setGravity(Gravity.CENTER);
            // For example, i = 2 with the name "支付" gives "3.支付".
            stepView.setText((i + 1) + "." + steps[i]);
            addView(stepView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            stepViews[i] = stepView;
        }
        setStep(initialStep);
    }

    /**
     * step 从 1 开始
     */
    public void setStep(int step) {
        for (int i = 0; i < stepViews.length; i++) {
            // For step 3 of 4, indices 0 to 2 get COLOR_DONE, index 2 is bold and index 3 gets
            // COLOR_TODO. Step 0 leaves every label in COLOR_TODO with nothing bold.
            stepViews[i].setTextColor(i < step ? COLOR_DONE : COLOR_TODO);
            stepViews[i].setTypeface(null, i == step - 1 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * 设置当前步骤并替换该步骤的名称
     */
    public void setStep(int step, String name) {
        // step must lie between 1 and the number of steps, or the array index throws before any
        // color changes.
        stepViews[step - 1].setText(step + "." + name);
        setStep(step);
    }
}
