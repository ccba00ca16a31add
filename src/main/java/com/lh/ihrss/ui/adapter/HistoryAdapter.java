package com.lh.ihrss.ui.adapter;

import android.content.Context;

/**
 * 搜索历史，同 KeyValueAdapter。
 */
public class HistoryAdapter extends KeyValueAdapter {

    public HistoryAdapter(Context context) {
        super(context);
    }
}
