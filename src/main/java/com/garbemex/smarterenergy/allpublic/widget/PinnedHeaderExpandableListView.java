/*
 * Renders an expandable list in which the group row of the top visible expanded group is redrawn
 * as a floating header over the list. onScroll works out which group owns the first visible row,
 * builds and lays out a header view for it, and computes how far the next group row pushes it up;
 * dispatchDraw then paints that header over the children. dispatchTouchEvent consumes touches on
 * the header and toggles that group on release. The view registers itself as its own scroll
 * listener, so a listener set from outside is kept aside and called first from each scroll
 * callback.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import app.project.picker.ExpandableGroupAdapter;

public class PinnedHeaderExpandableListView extends ExpandableListView
        implements AbsListView.OnScrollListener {

    /**
     * Listener supplied through setOnScrollListener; the base list's real listener slot always
     * holds this view, which forwards each callback here.
     */
    public AbsListView.OnScrollListener scrollListener = null;

    public View pinnedHeaderView = null;// 悬浮的头部视图

    /**
     * Vertical shift applied when drawing the header; 0 when nothing touches it, negative while
     * the next group row pushes it up.
     */
    public float headerOffset = 0;// "挤"上去的距离

    /**
     * Width measure mode from the latest onMeasure, reused to measure the header so it matches how
     * the list itself was sized.
     */
    public int widthMode;// 模式

    /**
     * Set by a press that lands on the header; only a release while it is set toggles the group.
     */
    public boolean headerPressed;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        widthMode = MeasureSpec.EXACTLY;

        // Calls the base setter directly, because the override below only stores the listener and
        // would never register this view.
        super.setOnScrollListener(this);
    }

    /**
     * 对Header视图进行重新布局
     */
    public final void measureAndLayoutHeader(View pinnedHeader) {
        // Measures only when the header asks for layout, so a header that is already measured is
        // not measured again on every scroll.
        if (pinnedHeader.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), widthMode);
            ViewGroup.LayoutParams layoutParams = pinnedHeader.getLayoutParams();
            int heightSpec;
            // A fixed positive height in the layout params is used exactly; otherwise the header
            // takes its natural height, unbounded.
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            pinnedHeader.measure(widthSpec, heightSpec);
            // Laid out at the origin, because dispatchDraw moves the canvas to where the header
            // belongs.
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
    }

    /**
     * 获取headerView视图
     */
    public final View getHeaderView(int position) {
        if (getExpandableListAdapter() == null) return null;
        if (getExpandableListAdapter() instanceof ExpandableGroupAdapter) {
            ExpandableGroupAdapter adapter = (ExpandableGroupAdapter) getExpandableListAdapter();
            // Headers from this adapter type come from its createGroupView; any other adapter gets
            // getGroupView with a null convertView, so a new group view is requested and no list
            // row is reused.
            return adapter.createGroupView(position, isGroupExpanded(position), this);
        }
        return getExpandableListAdapter().getGroupView(position, isGroupExpanded(position),
                null, this);
    }

    /**
     * 判断坐标是否在某一个View视图中
     * @param view 要判断的View视图
     * @param x 点击的x坐标
     * @param y 点击的y坐标
     */
    public final boolean isPointInView(View view, int x, int y) {
        // Bounds are inclusive and taken from the view's own layout box, which
        // measureAndLayoutHeader places at the origin.
        return y >= view.getTop() && y <= view.getBottom() && x >= view.getLeft()
                && x <= view.getRight();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);// 让ListView先进行绘制

        // Drawn after the children so the header sits on top of the list rows.
        if (getAdapter() == null || pinnedHeaderView == null) return;

        // 画出自定义的header
        int saveCount = canvas.save();// 保存当前状态
        // Shifts right by the left padding and up by headerOffset, then clips to the header's
        // height before drawing it.
        canvas.translate(getPaddingLeft(), headerOffset);// 偏移画布位置
        canvas.clipRect(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
        pinnedHeaderView.draw(canvas);
        canvas.restoreToCount(saveCount);// 恢复画布位置
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every event inside the header returns true below, so the list under it neither scrolls
        // nor gets a click.
        if (pinnedHeaderView != null && isPointInView(pinnedHeaderView, x, y)) {
            // 确保按下之后, 抬起的手指在这个view内
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                headerPressed = true;
            }
            // An up or cancel toggles the group only if the press started on the header, which
            // stops a drag ending there from toggling it.
            if ((event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) && headerPressed) {
                headerPressed = false;
                // The tag is the group index stored by onScroll.
                int groupPosition = (int) pinnedHeaderView.getTag();
                if (groupPosition != -1) {
                    if (isGroupExpanded(groupPosition)) {
                        collapseGroup(groupPosition);
                    } else {
                        expandGroup(groupPosition);
                    }
                }
            }

            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                headerPressed = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for measureAndLayoutHeader once the list's own measure is done.
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        int headerCount = getHeaderViewsCount();
        // While list header rows are still at the top, no group header is pinned and the offset is
        // reset.
        if (getAdapter() == null || firstVisibleItem < headerCount) {
            pinnedHeaderView = null;
            headerOffset = 0;
            return ;
        }

        if (getAdapter().getCount() <= 0) return;

        // getExpandableListPosition takes the flat list position and skips the list header rows itself.
        int adjustedPosition = firstVisibleItem;

        // The group of the first visible flat row; it may be the group row itself or one of its
        // children.
        int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(adjustedPosition));

        // A collapsed group shows only its own row, so nothing is pinned for it.
        if (groupPosition == INVALID_POSITION || !isGroupExpanded(groupPosition)) {
            pinnedHeaderView = null;
        } else {
            pinnedHeaderView = getHeaderView(groupPosition);

            if (pinnedHeaderView == null) return;

            pinnedHeaderView.setTag(groupPosition);

            measureAndLayoutHeader(pinnedHeaderView);

        }

        if (pinnedHeaderView == null) return;

        headerOffset = 0.0f;

        for (int i = 0; i < visibleItemCount; i++) {
            // Only group rows can push the header; for each one whose top lies strictly between 0
            // and the header height, the offset becomes top minus height. For example, a 60px
            // header and a group row at top 20 give -40, so 40px of the header is pushed off the
            // top; if more rows match, the last one wins.
            if (ExpandableListView.getPackedPositionType(getExpandableListPosition(i + adjustedPosition)) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                View partnerView = getChildAt(i);
                int partnerViewY = partnerView.getTop();
                int headerY = pinnedHeaderView.getHeight();
                if (partnerViewY < headerY && partnerViewY > 0) {
                    headerOffset = partnerViewY - headerY;
                }
            }
        }
        // Redraws so dispatchDraw paints the new header and offset.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Keeps the caller's listener without replacing this view's registration with the base
        // list.
        this.scrollListener = onScrollListener;
    }
}
