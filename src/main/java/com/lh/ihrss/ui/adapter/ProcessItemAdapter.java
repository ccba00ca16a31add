package com.lh.ihrss.ui.adapter;

import android.content.Context;

import com.lh.ihrss.api.pojo.ProcessItemPojo;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;

import java.util.List;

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

    public void addItems(List<ProcessItemPojo> items) {
        addAll(items);
    }

    public void clearItems() {
        clearAll();
    }

    /**
     * 超出范围时返回 null
     */
    public ProcessItemPojo getItemAt(int position) {
        return get(position);
    }
}
