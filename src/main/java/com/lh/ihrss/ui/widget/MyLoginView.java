/*
 * Lays out a login input row with a square 24 dp icon on the left and the base class's input box
 * filling the rest. The icon stays empty until setImageResource is called.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * 登录输入行：左侧图标，右侧输入框。
 */
public class MyLoginView extends BaseInputView {

    private ImageView imageView;

    public MyLoginView(Context context) {
        this(context, null);
    }

    public MyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dip(24);

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));

        // Width 0 with weight 1 lets the input box take all the width left after the icon.
        addView(newEditText(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
