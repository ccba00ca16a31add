package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.ProcessRecordItemPojo;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 办事记录：事项名称、联系人和受理状态、申请日期。
 */
public class ProcessRecordAdapter extends ListItemPojoAdapter<ProcessRecordItemPojo> {

    private static final String[] STATES = {"待受理", "转办", "不受理", "延期办理", "办理中", "办结"};

    public ProcessRecordAdapter(Context context) {
        super(context);
    }

    /**
     * 受理状态 1-6，其他值不显示
     */
    public static String stateName(int state) {
        return state >= 1 && state <= STATES.length ? STATES[state - 1] : "";
    }

    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    @Override
    protected String[] getTexts(ProcessRecordItemPojo item) {
        return new String[]{item.getItemName(), item.getContactPerson() + "  " + stateName(item.getState()),
                formatDate(item.getCreateDate())};
    }
}
