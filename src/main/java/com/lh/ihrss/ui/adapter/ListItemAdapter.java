package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;

/**
 * 分页列表的行。itemStyle: 1 只显示标题，2 标题、简介和时间（职位），3 标题和时间（问题）。
 */
public class ListItemAdapter extends ListItemPojoAdapter<ListItemPojo> {

    private int itemStyle;

    public ListItemAdapter(Context context, int itemStyle) {
        super(context);
        this.itemStyle = itemStyle;
    }

    @Override
    protected String[] getTexts(ListItemPojo item) {
        switch (itemStyle) {
            case 2:
                return new String[]{item.getTitle(), item.getBrief(), item.getTime()};
            case 3:
                return new String[]{item.getTitle(), null, item.getTime()};
            default:
                return new String[]{item.getTitle(), null, null};
        }
    }
}
