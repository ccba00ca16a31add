/*
 * Lets the user reorder the news categories saved under "news_category" by long-press dragging
 * them in a three-column grid. The list is parsed from stored JSON into a CategoryAdapter. Drags
 * swap entries in the adapter's own list, so the list order follows what is on screen. Done writes
 * that list back as JSON and returns RESULT_OK, while back leaves the stored order untouched.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.pojo.CategoryPojo;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.adapter.CategoryAdapter;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.IntentUtil;
import com.lh.ihrss.util.JsonUtils;
import com.lh.ihrss.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 定制新闻栏目
 */
public class NewsCustomActivity extends BaseActivity {

    private CategoryAdapter adapter;

    /**
     * 获取所有栏目
     */
    private List<CategoryPojo> getCategories() {
        // A null default marks nothing stored and leads to an empty list below. JSON that parses
        // to null also gives an empty list.
        String json = AppUtils2.getString(this, "news_category", null);

        List<CategoryPojo> pojos = null;
        if (!TextUtils.isEmpty(json)) {
            pojos = (List<CategoryPojo>) JsonUtils.fromJson(json, new TypeToken<List<CategoryPojo>>() {
            }.getType());
        }
        return pojos == null ? new ArrayList<CategoryPojo>() : pojos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_custom);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("定制新闻栏目");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView btn_right = findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("完成");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than two categories are refused with a hint and nothing is saved. adapter
                // is assigned further down in onCreate, but this listener only runs on a tap,
                // after it has been set.
                if (adapter.getItemCount() < 2) {
                    ToastUtils.show(NewsCustomActivity.this, R.string.news_custom_hint);
                    return;
                }

                // Overwrites the same key that getCategories reads, so the next visit starts from
                // this order.
                AppUtils2.putString(NewsCustomActivity.this, "news_category", JsonUtils.toJson(adapter.getCategories()));

                setResult(RESULT_OK);
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.grid_view_custom_news);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CategoryAdapter(getCategories());
        recyclerView.setAdapter(adapter);

        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping is off both here and through zero swipe flags, so onSwiped is never
                // called and stays empty.
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // drag in all four directions, no swipe
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Moves the dragged item by adjacent swaps so the items in between shift one
                // place. Java reads index before ++index, so each call swaps index and index+1.
                // Moving from 1 to 4 in [A,B,C,D,E] swaps 1-2, 2-3 and 3-4, giving [A,C,D,E,B].
                // The else branch does the same downwards.
                int index = fromPosition;
                if (fromPosition < toPosition) {
                    while (index < toPosition) {
                        Collections.swap(adapter.getCategories(), index, ++index);
                    }
                } else {
                    while (index > toPosition) {
                        Collections.swap(adapter.getCategories(), index, --index);
                    }
                }

                // Tells the RecyclerView to animate the move rather than rebind every item.
                // Returning true accepts the move, and each further position dragged over brings
                // another onMove call.
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        helper.attachToRecyclerView(recyclerView);

        adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping doesn't select or remove anything. It only calls IntentUtil.vibrate with
                // 70.
                IntentUtil.vibrate(NewsCustomActivity.this, 70);
            }
        });
    }

}
