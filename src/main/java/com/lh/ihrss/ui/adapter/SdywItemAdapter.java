/*
 * Maps each SdywItemPojo to the three texts of a ListItemPojoAdapter row: the item name as title,
 * the contact person and state name as brief, and the formatted creation date as time.
 */
package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.SdywItemPojo;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;

/**
 * 审批业务记录，显示方式同 ProcessRecordAdapter。
 */
public class SdywItemAdapter extends ListItemPojoAdapter<SdywItemPojo> {

    public SdywItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts(SdywItemPojo item) {
        return new String[]{item.getItemName(),
                item.getContactPerson() + "  " + ProcessRecordAdapter.stateName(item.getState()),
                ProcessRecordAdapter.formatDate(item.getCreateDate())};
    }
}
