package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;

import java.util.List;

/**
 * 显示 KeyValue 的 value（如搜索历史、社保编号）。
 */
public class KeyValueAdapter extends ListItemPojoAdapter<KeyValue> {

    public KeyValueAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts(KeyValue item) {
        return new String[]{item.getValue(), null, null};
    }

    public void setKeyValues(List<KeyValue> keyValues) {
        list.clear();
        list.addAll(keyValues);
    }
}
