/*
 * Shows a clickable row with a title and the chosen label. A click opens a single-choice dialog
 * built from the current labels, and picking an entry stores its index and closes the dialog. keys
 * and labels are parallel lists matched by position, and selectedIndex links them: the dialog
 * writes it, getKey reads it and setItems resets it.
 */
package com.lh.ihrss.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 单选行：显示标题和当前选项，点击弹出单选列表。未选择时 getKey() 为空串。
 */
public class MySingleChoiceView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView valueView;

    private String title;
    private ArrayList<String> keys = new ArrayList<String>();
    private ArrayList<String> labels = new ArrayList<String>();
    /**
     * -1 means nothing is chosen, and the dialog then opens with no entry checked.
     */
    private int selectedIndex = -1;

    public MySingleChoiceView(Context context) {
        super(context);
        init(context);
    }

    public MySingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels for the screen density; for example, density 3 gives 36 px on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        valueView.setText("不限");
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setClickable(true);
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Both lists are kept by reference, not copied, so later changes by the caller show up in the
     * next dialog.
     */
    public void setItems(ArrayList<String> keys, ArrayList<String> labels) {
        this.keys = keys;
        this.labels = labels;
        // A new list makes the old index meaningless, so the choice and the shown value go back to
        // the default "不限".
        this.selectedIndex = -1;
        valueView.setText("不限");
    }

    public String getKey() {
        // The bounds check uses keys, so a label with no key at the same position yields "",
        // exactly as when nothing is chosen.
        if (selectedIndex < 0 || selectedIndex >= keys.size()) {
            return "";
        }
        return keys.get(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setSingleChoiceItems(labels.toArray(new String[labels.size()]), selectedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedIndex = which;
                                valueView.setText(labels.get(which));
                                dialog.dismiss();
                            }
                        })
                .create()
                .show();
    }
}
