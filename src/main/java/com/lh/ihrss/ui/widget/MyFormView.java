/*
 * Lays out a vertical form block with a full-width title on top. Below the title sits a nested
 * horizontal row holding the weighted input box and a unit label on its right. Both constructors
 * end in init, so setTitle and setUnit can be called right after construction.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 表单行：上方标题，下方输入框和单位。
 */
public class MyFormView extends BaseInputView {

    private TextView titleView;
    private TextView unitView;

    public MyFormView(Context context) {
        this(context, null);
    }

    public MyFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int padding = dip(10);
        // There is no bottom padding, so the nested row sits directly on the block's lower edge.
        setPadding(padding, padding, padding, 0);

        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The input box comes from the base class; width 0 with weight 1 gives it all the width
        // the unit label does not use.
        row.addView(newEditText(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        unitView = new TextView(context);
        row.addView(unitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setUnit(String unit) {
        unitView.setText(unit);
    }
}
