// Stand-in for XRefreshView (com.andview.refreshview): a container whose content is pulled down to refresh and up to load more; it calls its listener and stays busy until told to stop.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mAutoRefresh = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private XRefreshViewListener mListener;
    private float mDownY;
    private float mPullDistance;
    private final int mTouchSlop;
    private final float mTriggerDistance;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public boolean getPullLoadEnable() {
        return mPullLoadEnable;
    }

    /** When true, a refresh starts by itself once the view is attached. */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) post(this::startRefresh);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    /** Ends a refresh; a new one can start. */
    public void stopRefresh() {
        // This only clears the flag. The library also hides its header; this stub never shows a
        // header or footer.
        mRefreshing = false;
    }

    /** Ends a load-more; a new one can start. */
    public void stopLoadMore() {
        mLoading = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoRefresh) post(this::startRefresh);
    }

    private void startRefresh() {
        if (!mPullRefreshEnable || mRefreshing || mLoading) return;
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh();
            mListener.onRefresh(true);
        }
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mRefreshing || mLoading) return;
        mLoading = true;
        if (mListener != null) mListener.onLoadMore(false);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Takes over a vertical drag that the content cannot scroll any further in that direction. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDistance = 0f;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop) return false;
                return (dy > 0 && mPullRefreshEnable && !content.canScrollVertically(-1))
                        || (dy < 0 && mPullLoadEnable && !content.canScrollVertically(1));
            default:
                return false;
        }
    }

    /** Moves the content with the finger; on release past the trigger distance starts refresh or load more. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mPullDistance = ev.getY() - mDownY;
                content.setTranslationY(mPullDistance / 2f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0f);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mPullDistance > mTriggerDistance) {
                        startRefresh();
                    } else if (mPullDistance < -mTriggerDistance) {
                        startLoadMore();
                    }
                }
                mPullDistance = 0f;
                return true;
            default:
                return true;
        }
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** Listener with empty bodies; callers override what they need. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
