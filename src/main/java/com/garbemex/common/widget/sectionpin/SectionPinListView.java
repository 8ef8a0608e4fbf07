/*
 * Keeps a copy of the current section's title row pinned at the top of a ListView while it
 * scrolls. The view registers itself as its own scroll listener, and any listener a caller sets is
 * kept and called first. On each scroll it walks back from the first visible data row to the
 * nearest row the ItemSelectableAdapter reports as selectable. It builds a fresh view for that
 * row, then measures and lays it out. dispatchDraw paints that view over the children, shifted up
 * by pinnedOffset so the next section row pushes it off.
 */
package com.garbemex.common.widget.sectionpin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.ui.base.R;
import app.ui.base.ItemSelectableAdapter;

/**
 * 分组title广播 定位组名
 */
public class SectionPinListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Holds the caller's listener, because the overridden setOnScrollListener stores it here
     * instead of replacing this view as the list's real listener.
     */
    public OnScrollListener scrollListener = null;
    public View pinnedView = null;
    public boolean sectionPinEnabled = true;
    /**
     * Always zero or negative; for example, a next section row at top 30 under a pinned view 50
     * high gives -20.
     */
    public float pinnedOffset = 0f;
    /**
     * Index in the wrapped adapter (headers excluded) of the row shown in pinnedView, or -1 when
     * nothing is pinned; onScroll compares it so the same title is not rebuilt.
     */
    public int pinnedSection = -1;

    /**
     * Width mode from the last onMeasure, reused by measureAndLayout so the pinned view is
     * measured like the list.
     */
    public int measureMode = MeasureSpec.EXACTLY;

    public SectionPinListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionPinListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SectionPinListView);
        sectionPinEnabled = array.getBoolean(R.styleable.SectionPinListView_section_pin, true);

        array.recycle();
        // Goes to super directly, since this class's override only records a listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cached view and index belong to the previous adapter, so they are cleared.
        pinnedView = null;
        pinnedSection = -1;
        pinnedOffset = 0f;
    }

    private ListAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
        // Wrapped-adapter positions exclude header rows, so section lookups and isSelectable
        // indices use the inner adapter's numbering.
        if (adapter instanceof HeaderViewListAdapter)
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter;
    }


    /**
     * 测量并布局
     *
     * @param targetView
     */
    public final void measureAndLayout(View targetView) {
        // Returns early when the view has no pending layout request, so an already laid-out pinned
        // view is not measured again.
        if (!targetView.isLayoutRequested())
            return;
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measureMode);
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // 组名view测量
        int heightSpec;

        // A fixed positive height is measured exactly; negative values such as wrap_content or
        // match_parent, and zero, fall to UNSPECIFIED so the view takes its natural height.
        if (layoutParams != null && layoutParams.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(
                    layoutParams.height,
                    MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.UNSPECIFIED);
        }
        targetView.measure(widthSpec, heightSpec);
        targetView.layout(0, 0, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
    }

    /**
     * 查找view保存的组名 索引位置
     *
     * @param position
     */
    public final int findSectionPosition(int position) {
        if (getSectionAdapter() == null || !(getSectionAdapter() instanceof ItemSelectableAdapter))
            return -1;

        ItemSelectableAdapter sectionAdapter = (ItemSelectableAdapter) getSectionAdapter();

        // Clamps the start to the last index so a position past the end stays in range. Walks
        // backward: position 7 with selectable rows 0 and 4 returns 4. A negative position returns
        // -1.
        for (int index = Math.min(position, getSectionAdapter().getCount() - 1); index >= 0; --index) {
            if (sectionAdapter.isSelectable(index)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 获取 组名view
     *
     * @param position
     */
    public final View getSectionView(int position) {
        if (getSectionAdapter() == null)
            return null;
        // Passes no convertView, so the pinned view is never one of the list's own children.
        return getSectionAdapter().getView(position, null, this);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (getSectionAdapter() != null && getSectionAdapter() instanceof ItemSelectableAdapter
                && pinnedView != null && sectionPinEnabled) {
            // Saving and restoring keeps the translate and clip from affecting any drawing after
            // this.
            int saveCount = canvas.save();
            canvas.translate(0, pinnedOffset);
            // Clips to the pinned view's height in shifted coordinates, so only the title strip is
            // painted.
            canvas.clipRect(0, 0, getWidth(), pinnedView.getMeasuredHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    /**
     * 处理list第一个可见组件 位置广播问题
     *
     * @param view
     * @param firstVisibleItem 第一组组件
     * @param visibleItemCount 可见组件总数
     * @param totalItemCount   总row
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With a non-section adapter the pin state is left as is; a null adapter instead falls
        // through to the reset below.
        if (getAdapter() != null && !(getSectionAdapter() instanceof ItemSelectableAdapter))
            return;
        int headerCount = getHeaderViewsCount();

        // While header views are still at the top, or pinning is off, the pin is cleared and every
        // visible child is shown again, undoing earlier hiding.
        if (getAdapter() == null || !sectionPinEnabled || firstVisibleItem < headerCount) {
            pinnedView = null;
            pinnedOffset = 0f;
            pinnedSection = -1;
            for (int i = 0; i < visibleItemCount; ++i) {
                View child = getChildAt(i);
                if (child != null)
                    child.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (getSectionAdapter().getCount() <= 0) {
            pinnedView = null;
            pinnedOffset = 0f;
            pinnedSection = -1;
            return;
        }

        // Turns the list position into a wrapped-adapter index.
        firstVisibleItem -= headerCount;
        // 向前遍历最近一个组名
        int sectionPosition = findSectionPosition(firstVisibleItem);
        // A result of -1 keeps the previous pinned view.
        if (sectionPosition != -1 && pinnedSection != sectionPosition) {
            // 新的组包括第一个row
            pinnedView = getSectionView(sectionPosition);
            // 测量并布局
            measureAndLayout(pinnedView);
            pinnedSection = sectionPosition;
        }
        if (pinnedView == null)
            return;

        pinnedOffset = 0f;
        // Child i matches adapter index firstVisibleItem + i; only section rows are examined.
        for (int i = 0; i < visibleItemCount; ++i) {
            // first visible,去掉header个数
            if (firstVisibleItem + i >= getSectionAdapter().getCount()
                    || !((ItemSelectableAdapter) getSectionAdapter()).isSelectable(firstVisibleItem + i)) {
                continue;
            }
            View sectionView = getChildAt(i);
            //可能为负数，可能为正数，因为头部有可能被滑出屏幕

            int sectionTop = sectionView.getTop();
            int pinHeight = pinnedView.getHeight();
            sectionView.setVisibility(View.VISIBLE);
            // A section row partly under the pinned view pushes it up. A row at or above the top
            // is hidden because the pinned copy covers it.
            if (sectionTop < pinHeight && sectionTop > 0) {
                pinnedOffset = sectionTop - pinHeight;
            } else if (sectionTop <= 0) {
                // section view的高度可能>pinnedView,所以可能有连续多个隐藏
                sectionView.setVisibility(View.INVISIBLE);
            }
        }
        // Redraws so that dispatchDraw uses the new offset.
        invalidate();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * The new value takes effect on the next onScroll.
     */
    public void setSectionPinEnable(boolean enable) {
        this.sectionPinEnabled = enable;
    }
}
