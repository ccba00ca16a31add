/*
 * Holds a layout id and an item list from which a grid inflates one view per item; subclasses
 * implement onBind to fill the holder at a given position.
 */
package com.lh.ihrss.ui.nest;

import java.util.List;

/**
 * NestFullGridView 的数据：每一项用 layoutId 生成一个子视图，再由 onBind 填充。
 */
public abstract class NestAdapter<T> {

    private int layoutId;
    private List<T> items;

    public NestAdapter(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public abstract void onBind(int position, NestItemHolder holder);
}
