/*
 * A ListView that adds a spinner footer and asks its owner to load more rows once the last row
 * scrolls into view. It registers itself as its own scroll listener and passes every callback on
 * to the external listener stored by the overridden setOnScrollListener. The loading flag blocks
 * repeated onLoadMore calls until the owner calls hideLoading. hasMore, which the owner sets,
 * turns the automatic trigger off.
 */
package com.lh.ihrss.ui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blankj.utilcode.util.SizeUtils;
import com.lh.ihrss.activity.R;

public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The outside listener; the overridden setter stores it here instead of replacing this view as
     * the real listener.
     */
    private OnScrollListener scrollListener;
    private Context context;
    private CircleLoadingView loadingView;
    private CircleLoadingDrawable loadingDrawable;

    /**
     * initLoadingFooter reads this during construction, while it is still true, so the footer is
     * always built; changing it later only affects onScroll.
     */
    private boolean autoLoadOnBottom = true;
    private boolean hasMore = true;
    /**
     * True from showLoading until hideLoading, which keeps loadMore from firing again while a load
     * is running.
     */
    private boolean loading = false;

    /**
     * 加载到底部监听
     */
    private OnBottomListener onBottomListener;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        initLoadingFooter();
        // Calls the superclass setter directly, because the overridden setter would only store the
        // listener and never register it.
        super.setOnScrollListener(this);
    }

    /**
     * 初始化一个加载更多的Footer
     */
    private void initLoadingFooter() {
        if(!autoLoadOnBottom){
            return;
        }
        LinearLayout loadingLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_loading_more, null);
        // The same color value is used as the drawable's background on the next lines.
        loadingView = new CircleLoadingView(getContext(), -328966, 20);

        loadingDrawable = new CircleLoadingDrawable(getContext(), loadingView);
        loadingDrawable.setBackgroundColor(-328966);
        loadingDrawable.setColorSchemeColors(new int[] {
                getResources().getColor(R.color.primary)
        });
        loadingDrawable.setAlpha(255);
        loadingView.setImageDrawable(loadingDrawable);
        loadingView.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = SizeUtils.dp2px(18);
        layoutParams.setMargins(0, margin, 0, margin);
        loadingView.setLayoutParams(layoutParams);
        loadingLayout.addView(loadingView);
        // Added as a non-selectable footer with no data object.
        addFooterView(loadingLayout, null, false);
    }

    private void showLoading(){
        loadingView.setVisibility(VISIBLE);
        loadingDrawable.start();
        loading = true;

    }

    /**
     * Also callable by hand. showLoading runs before the callback, so any re-entrant call made
     * during onLoadMore sees loading already set and returns.
     */
    public void loadMore() {
        if(!loading){
            showLoading();
            if (onBottomListener!=null) {
                onBottomListener.onLoadMore();
            }
        }
    }

    /**
     * The owner must call this once a load finishes; until then loadMore ignores every trigger.
     */
    public void hideLoading() {
        loadingView.setVisibility(GONE);
        loadingDrawable.stop();
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (autoLoadOnBottom) {
            // The end is reached when first + visible == total. For example, rows 5 to 14 shown
            // out of 15 gives 5 + 10 == 15. Requiring first > 0 keeps a list that fits on one
            // screen (first == 0) from triggering.
            if (hasMore && firstVisibleItem > 0 && totalItemCount > 0
                    && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                loadMore();
            }
        }
        // Forwarded after the bottom check, with the same arguments.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 设置是否自动加载
     */
    public void setAutoLoadOnBottom(boolean autoLoadOnBottom) {
        this.autoLoadOnBottom = autoLoadOnBottom;
    }

    /**
     * 设置是否含有更多
     */
    public void setHasMore(boolean hasMore) {
        // false stops only the automatic trigger in onScroll; loadMore still works when called
        // directly.
        this.hasMore = hasMore;
    }

    /**
     * 设置底部监听
     */
    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnBottomListener {
        void onLoadMore();
    }
}
