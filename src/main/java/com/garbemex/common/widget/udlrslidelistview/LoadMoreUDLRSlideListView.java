/*
 * Adds a footer row to a sliding list that shows a loading spinner or an end-of-data message, and
 * asks a listener for more items when scrolling comes to rest at the bottom. onScroll records how
 * far the visible rows reach and the item count. onScrollStateChanged compares them once scrolling
 * goes idle and, unless a load is running or noMoreData is set, marks isLoading, shows the loading
 * footer and calls onLoadMore. isLoading is cleared only by hideFooter, and updateLoadMoreState or
 * setNoMoreData switch the footer between the loading and end states.
 */
package com.garbemex.common.widget.udlrslidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.base.Ids;
import app.core.base.Layouts;
import app.core.base.Strings;

public class LoadMoreUDLRSlideListView extends UDLRSlideListView {

    /**
     * Footer states understood by setLoadMoreView; any other value leaves the footer unchanged.
     */
    private static final int FLAG_HIDE_FOOTER = 0;
    private static final int FLAG_LOADING = 1;
    private static final int FLAG_NO_MORE = 2;
    public View footerView;
    public ProgressBar progressBar;
    public TextView tipText;
    public int lastVisibleItem;
    public int totalItemCount;
    public boolean isLoading;
    public OnLoadMoreListener loadMoreListener;
    public boolean noMoreData;
    public boolean showFooterAtEnd;

    public LoadMoreUDLRSlideListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreUDLRSlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The list is passed as parent only for layout params; attachToRoot is false because
        // addFooterView attaches it.
        footerView = LayoutInflater.from(context).inflate(Layouts.load_more_footer, this, false);
        progressBar = footerView.findViewById(Ids.progress_load_more);
        tipText = footerView.findViewById(Ids.text_load_more_tip);
        addFooterView(footerView);
        setLoadMoreView(FLAG_HIDE_FOOTER);
        noMoreData = false;
    }

    private void setLoadMoreView(int loadMoreFlag) {
        switch (loadMoreFlag) {
            case FLAG_HIDE_FOOTER:
                this.footerView.setVisibility(GONE);
                break;
            case FLAG_LOADING:
                this.footerView.setVisibility(VISIBLE);
                this.progressBar.setVisibility(VISIBLE);
                this.tipText.setText(Strings.load_more_loading);
                break;
            case FLAG_NO_MORE:
                // showFooterAtEnd must already be set, as updateLoadMoreState does before calling
                // here.
                if (showFooterAtEnd) {
                    this.footerView.setVisibility(VISIBLE);
                    this.progressBar.setVisibility(GONE);
                    this.tipText.setText(Strings.load_more_no_more);
                } else {
                    this.footerView.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Resets isLoading so the next bottom scroll can trigger a load. This hides the footer
     * until setLoadMoreView shows it again.
     */
    public void hideFooter() {
        isLoading = false;
        setLoadMoreView(FLAG_HIDE_FOOTER);
    }

    /**
     * Passing false shows the loading footer but leaves isLoading unchanged.
     */
    public void updateLoadMoreState(boolean noMoreData, boolean showFooterAtEnd) {
        this.noMoreData = noMoreData;
        this.showFooterAtEnd = showFooterAtEnd;
        setLoadMoreView(noMoreData ? FLAG_NO_MORE : FLAG_LOADING);
    }

    /**
     * 滑动时调用，在这个方法里面获取listview当前第一条item的位置和当前界面上可见item的数量。
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible position; with first item 10 and 5 visible it is 15,
        // equal to totalItemCount only when the last row is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 0;
        this.totalItemCount = totalItemCount;

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 如果最后可见的item就是最后一条item，说明已经滑动到底部
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            // These guards keep a second load from starting until hideFooter clears isLoading, and
            // stop all loads once noMoreData is set.
            if (!noMoreData && !isLoading) {
                isLoading = true;
                setLoadMoreView(FLAG_LOADING);
                // 回调加载更多
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        }
        super.onScrollStateChanged(view, scrollState);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setNoMoreData(boolean noMoreData) {
        // When data runs out, the footer always stays visible with the end message.
        updateLoadMoreState(noMoreData, true);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
