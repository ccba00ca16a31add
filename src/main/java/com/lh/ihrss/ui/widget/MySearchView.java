/*
 * Builds a one-line keyword box that fills its row and asks the soft keyboard for a search action
 * key. Callers read the text with getText, or take the EditText itself to attach their own
 * editor-action handling.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 关键字搜索框，软键盘回车键为"搜索"。
 */
public class MySearchView extends LinearLayout {

    private EditText editText;

    public MySearchView(Context context) {
        super(context);
        init(context);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint("请输入关键字");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns an empty string, not null, when nothing has been typed.
        return editText.getText().toString();
    }
}
