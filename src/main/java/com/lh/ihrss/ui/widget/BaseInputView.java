/*
 * Shared input part of single-line form rows. Subclasses call newEditText, which creates and
 * stores the EditText that setHint, setInputType, setText and getText then use. Calling those
 * methods before newEditText throws NullPointerException, since editText is still null.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带一个单行输入框的表单行（MyEditView、MyFormView、MyLoginView）共用的输入框部分。
 */
public abstract class BaseInputView extends LinearLayout {

    protected EditText editText;

    public BaseInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels for the current display and truncates the result; e.g. 3 dp at density
     * 1.5 gives 4.5, which becomes 4.
     */
    protected int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    protected EditText newEditText(Context context) {
        editText = new EditText(context);
        editText.setSingleLine(true);
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
