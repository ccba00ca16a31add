package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.ProcessItemPojo;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;

/**
 * 办事事项：名称、部门、服务类型。
 */
public class ProcessItemAdapter extends ListItemPojoAdapter<ProcessItemPojo> {

    public ProcessItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts(ProcessItemPojo item) {
        return new String[]{item.getName(), item.getSdDepartmentName(), item.getServiceTypeName()};
    }
}
