/*
 * Stacks three children vertically and scrolls the whole group so the first child slides off the
 * top while the third child is scrolled. onMeasure binds the first three children and measures
 * them. It sizes the group to the parent's height, so the stacked children are taller than the
 * group by exactly the top child's height. onNestedPreScroll takes vertical drags from a
 * nested-scrolling descendant and turns them into scrollBy calls on the group, and scrollTo clamps
 * the offset to the range 0 to top height. onMeasure must run before onLayout, since onLayout
 * reads the fields that onMeasure binds.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;

/**
 * 第一个 ‘topView’ 为头布局标头
 * 第二个 ‘middleView’ 为中间的分割布局，也就是上下两部分的分割线
 * 第三个 ‘bottomView’ 为下面的可滑动布局
 * 滑动说明：
 * 头布局会随着 bottomView滑到顶而被滑走，bottomView的滑动到 滑到顶不能再滑 也就是不能再 canScrollVertically 时 转交给本布局滑动，
 *         本布局的滑动是通过 scrollBy 方法（本质也就是 scrollTo），说到底，bottomView的滑动最后也是滑动本布局把topView滑走来呈现效果
 */

public class StickyViewLayout extends ViewGroup implements NestedScrollingParent2 {

    public static final String TAG = StickyViewLayout.class.getSimpleName();

    public View topView;
    public View middleView;
    public View bottomView;

    public StickyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs at least three children; children past index 2 are never measured or laid out by this
     * class.
     */
    public final void bindChildViews() {
        if (getChildCount() < 3) {
            throw new IllegalStateException();
        }
        topView = getChildAt(0);
        middleView = getChildAt(1);
        bottomView = getChildAt(2);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Children are stacked from y=0, each starting at the bottom of the previous one; e.g. top
        // 200 and middle 40 put the bottom child at y=240. Scrolling moves this content by the
        // group's scroll offset, not by changing these positions.
        int currentPos = 0;

        // top
        topView.layout(0, currentPos,
                topView.getMeasuredWidth(),
                currentPos + topView.getMeasuredHeight());
        currentPos += topView.getMeasuredHeight();

        // middle
        middleView.layout(0, currentPos,
                middleView.getMeasuredWidth(),
                currentPos + middleView.getMeasuredHeight());
        currentPos += middleView.getMeasuredHeight();

        //bottom
        bottomView.layout(0, currentPos, bottomView.getMeasuredWidth(),
                currentPos + bottomView.getMeasuredHeight());
    }

    /**
     * 把 本身ViewGroup 的高度设置为父高度，让它自己滑动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Binding here matters because measure runs before layout, so onLayout always finds the
        // three fields set.
        bindChildViews();

        // 本身ViewGroup 的总高度
        int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 根据父控件的高度 测量 三个View的大小
        measureChild(topView, widthMeasureSpec, heightMeasureSpec);
        measureChild(middleView, widthMeasureSpec, heightMeasureSpec);
        // 给bottomView  的 heightMeasureSpec 减少middleView（上下两部分的分割线）的高度
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                totalHeight - middleView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        measureChild(bottomView, widthMeasureSpec, heightMeasureSpec);

        // 给自己重设大小，高度为本身高度
        // 这样三个子View的总高度会超出本身的高度，就能根据 scrollTo 方法来滑动了
        setMeasuredDimension(widthMeasureSpec, totalHeight);
    }

    //在子View滑动之前会先触发此方法
    //如果这个方法把dy消耗掉，
    //子View就不能滑动这段距离
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        Log.i(TAG, "type:" + type);
        Log.i(TAG, "dy:" + dy);

        // 是否可以往回滑动（bottomView已滑到顶，topView重新露出屏幕）的标志位
        boolean canBackScroll = dy < 0 && getScrollY() > 0 && !bottomView.canScrollVertically(-1);
        // 是否可以把topView滑出屏幕的标志位
        boolean canTopScroll = dy > 0 && getScrollY() < topView.getMeasuredHeight();

        // When neither case holds, consumed stays untouched and the child scrolls the full dy
        // itself.
        if (canBackScroll || canTopScroll) {
            scrollBy(0, dy);// 本质是调用scrollTo(mScrollX + x, mScrollY + y);
            consumed[1] = dy;// 消耗掉这次滑动的距离
        }
    }


    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, including the ones made through scrollBy, to the range 0 to top
        // height; e.g. with a top of 200, a y of 250 becomes 200 and -10 becomes 0.
        if (y <= 0) {
            y = 0;
        }

        if (y >= topView.getMeasuredHeight()) {
            y = topView.getMeasuredHeight();
        }

        super.scrollTo(x, y);
    }


    /**
     * Left empty, so any scroll the child could not use is dropped; the group only moves in
     * onNestedPreScroll.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {

    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepting every nested scroll that includes the vertical axis makes onNestedPreScroll
        // receive each vertical drag from the scrolling child.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {

    }
}
