package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.KeyValue;

import java.util.List;

/**
 * 搜索历史，同 KeyValueAdapter。
 */
public class HistoryAdapter extends KeyValueAdapter {

    public HistoryAdapter(Context context) {
        super(context);
    }

    public void setData(List<KeyValue> data) {
        setKeyValues(data);
    }
}
