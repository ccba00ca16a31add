/*
 * Lays out a horizontal input row in code: a title on the left, an input box filling the remaining
 * width, and a captcha text that stays hidden until showCaptcha is called. Both constructors end
 * in init, so every child view exists before any setter runs.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 表单输入行：左侧标题，中间输入框，右侧可选的"获取验证码"按钮。
 */
public class MyEditView extends BaseInputView {

    private TextView titleView;
    private TextView captchaView;

    public MyEditView(Context context) {
        this(context, null);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same padding serves the row's left and right sides and the captcha text's left, top
        // and bottom.
        int padding = dip(10);
        setPadding(padding, 0, padding, 0);

        titleView = new TextView(context);
        titleView.setMinEms(4);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The input box comes from the base class, and a transparent color replaces its default
        // background.
        newEditText(context).setBackgroundColor(Color.TRANSPARENT);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        captchaView = new TextView(context);
        captchaView.setText("获取验证码");
        captchaView.setPadding(padding, padding, 0, padding);
        // GONE rather than INVISIBLE, so the hidden captcha takes no room and the weighted input
        // box reaches the right edge.
        captchaView.setVisibility(GONE);
        addView(captchaView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    /**
     * 只读时输入框不能获得焦点和编辑
     */
    public void setEditable(boolean editable) {
        // All three flags take the same value, so passing true undoes a read-only state and the
        // row can be switched back and forth.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setEnabled(editable);
    }

    public void showCaptcha() {
        captchaView.setVisibility(View.VISIBLE);
    }

    public TextView getCaptchaTv() {
        return captchaView;
    }
}
