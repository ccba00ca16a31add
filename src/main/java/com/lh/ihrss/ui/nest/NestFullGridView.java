/*
 * Fills a GridLayout with one child view per adapter item and keeps a NestItemHolder list aligned
 * index for index with those children so inflated views are reused. refreshViews trims surplus
 * children and holders, inflates holders for extra items, binds every item through adapter.onBind
 * and appends any view not yet attached. setAdapter runs a refresh at once; after the adapter's
 * data changes, refreshViews must be called again.
 */
package com.lh.ihrss.ui.nest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lh.common.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套式网格：按适配器数据直接添加全部子项
 */
public class NestFullGridView extends android.support.v7.widget.GridLayout {

    private NestAdapter adapter;
    private List<NestItemHolder> itemHolders;
    private LayoutInflater inflater;

    public NestFullGridView(Context context) {
        this(context, null);
    }

    public NestFullGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestFullGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        itemHolders = new ArrayList<NestItemHolder>();
    }

    public void refreshViews() {

        if (adapter == null) {
            removeAllViews();
            return;
        }
        // Only the children are removed here; holders stay in the list and their detached views
        // are re-added by the parent check below on the next non-empty refresh.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            removeAllViews();
        } else {
            if (adapter.getItems().size() <= getChildCount()) {
                if (adapter.getItems().size() < getChildCount()) {
                    // With 5 children and 3 items, children at indexes 3 and 4 are removed and the
                    // holders are popped from the end down to 3, keeping holder i tied to child i.
                    removeViews(adapter.getItems().size(), getChildCount() - adapter.getItems().size());
                    int size = itemHolders.size();
                    while (size > adapter.getItems().size()) {
                        itemHolders.remove(--size);
                    }
                }
            }
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NestItemHolder itemHolder = null;
                if (itemHolders.size() - 1 >= i) {
                    itemHolder = itemHolders.get(i);
                } else {
                    // attachToRoot is false so the view gets grid layout params without being
                    // added yet; it is attached below.
                    View itemView = inflater.inflate(adapter.getLayoutId(), this, false);
                    //设置每个item的宽
                    int width = ClickUtil.getScreenWidth(getContext());
                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                    // Sizes four items per row less 3dp on each side: on a 1080 px screen where
                    // 3dp is 9 px, 270 - 18 = 252 px.
                    params.width = width / 4 - ClickUtil.dp2px(getContext(), 3) * 2;
                    itemView.setLayoutParams(params);

                    itemHolder = new NestItemHolder(getContext(), itemView);
                    itemHolders.add(itemHolder);
                }

                adapter.onBind(i, itemHolder);

                // Reused views already in the grid keep their place; new or detached ones are
                // appended, which lands them at index i because earlier children match earlier
                // holders.
                if (itemHolder.getItemView().getParent() == null) {
                    addView(itemHolder.getItemView(), getChildCount());
                }
            }


        }

    }


    public  void setAdapter(NestAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }
}
