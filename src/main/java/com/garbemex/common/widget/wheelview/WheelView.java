/*
 * The wheel's state is currentItem plus scrollingOffset, and doScroll is the one place that moves
 * the items, turning each whole item height of offset into a change of current item. Drags call
 * doScroll directly, while flings and animated scrolls start the Scroller, whose per-frame deltas
 * computeScroll feeds into doScroll. When a touch ends without a fling, or a fling runs out,
 * justify animates the leftover offset to the nearest item, and finishScrolling then tells the
 * scrolling listeners. Items are drawn one at a time through a single reused view, and the cached
 * item height is cleared whenever the adapter or its data changes.
 */
package com.garbemex.common.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.lib.common.widget.wheel.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing visibleItems items of its adapter, the current one in the centre. It
 * scrolls and flings by touch, always comes to rest on a whole item, and can be cyclic.
 */
public class WheelView extends View {
    /**
     * Duration in milliseconds of the snap in justify and of animated scrollToItem.
     */
    public static final int SCROLL_DURATION = 300;

    public WheelTextAdapter viewAdapter;
    public int currentItem;
    public int visibleItems = 5;
    public boolean cyclic;
    /**
     * 0 means not measured yet; getItemHeight fills it on demand.
     */
    public int itemHeight;
    /**
     * Pixels the items are moved from their rest position; positive moves them down.
     */
    public int scrollingOffset;
    /**
     * Set by any doScroll, so finishScrolling reports only when the wheel actually moved.
     */
    public boolean scrollingPerformed;
    /**
     * True from the start of a fling until its scroller stops, so a touch-up does not snap
     * mid-fling and computeScroll snaps afterwards.
     */
    public boolean flinging;
    /**
     * Every scroller run starts at 0, and computeScroll subtracts this value to get each frame's
     * delta.
     */
    public int lastScrollY;

    public Drawable centerDrawable;
    public GradientDrawable topShadow;
    public GradientDrawable bottomShadow;
    /**
     * The previous item view is passed back to the adapter on each call, and the returned view is
     * kept for the next.
     */
    public View itemView;

    public Scroller scroller;
    public GestureDetector gestureDetector;

    public List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    public List<OnItemScrollListener> scrollingListeners = new ArrayList<>();
    public List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clearing the height makes the next getItemHeight measure again with the new data.
            itemHeight = 0;
            invalidate();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger going down stops any running animation, so the wheel halts under it.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y, so negating it gives the finger's
                // movement: dragging down 10 px moves the items down 10 px.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Bounds the fling to one full set of items each way. Example: 20 items of 40 px
                // allow a travel of -800 to 800.
                int range = getItemsCount() * getItemHeight();
                lastScrollY = 0;
                flinging = true;
                // The fling uses half the finger's speed.
                scroller.fling(0, 0, 0, (int) velocityY / 2, 0, 0, -range, range);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int h = getItemHeight();
                // Tap distance from the centre, minus the current offset, in pixels.
                int dy = (int) e.getY() - getHeight() / 2 - scrollingOffset;
                // Rounds to the nearest item, with division truncating toward zero. With h 40: dy
                // 50 gives (50+20)/40 = 1, dy -15 gives -35/40 = 0, and dy -30 gives -50/40 = -1.
                int shift = (dy + (dy > 0 ? h / 2 : -h / 2)) / h;
                int item = indexOf(currentItem + shift);
                // On a non-cyclic wheel, a tap beyond either end gives -1 and no listener is
                // called.
                if (item >= 0) {
                    for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                        listener.onItemClicked(WheelView.this, item);
                    }
                }
                return true;
            }
        });
        setShadowsColors(new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA});
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The item height is measured again for the new adapter.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index at once (wrapped when cyclic, ignored when out of range otherwise) and tells
     * the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps into range; with 10 items, -1 becomes 9.
            index = indexOf(index);
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // A direct change puts the new item at rest; doScroll saves and restores the offset
            // around this call.
            scrollingOffset = 0;
            // Listeners are only told when the index really changes.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * Brings index to the centre, scrolling there when animated (the shorter way round when
     * cyclic).
     */
    public void scrollToItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (!animated) {
            setCurrentItem(index);
            return;
        }
        // Example, cyclic with 10 items, current 8 and target 1: diff -7 becomes ((-7 % 10) + 10)
        // % 10 = 3, which is at most 5, so the wheel moves 3 steps forward.
        int diff = index - currentItem;
        if (cyclic) {
            diff = ((diff % count) + count) % count;
            if (diff > count / 2) {
                diff -= count;
            }
        }
        // A later index needs the items to move up (negative), and subtracting scrollingOffset
        // also clears any leftover offset. Example: diff 3, height 40 and offset 10 give -130.
        int distance = -diff * getItemHeight() - scrollingOffset;
        if (distance == 0) {
            return;
        }
        scroller.forceFinished(true);
        flinging = false;
        lastScrollY = 0;
        // computeScroll turns the scroller's progress into doScroll calls, so currentItem changes
        // as each item passes the centre.
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    /**
     * Colours of the gradients above and below the centre, from the edge inwards.
     */
    public void setShadowsColors(int[] colors) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnItemScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public final int getItemsCount() {
        // A negative count from the adapter is treated as 0.
        return viewAdapter == null ? 0 : Math.max(0, viewAdapter.getItemsCount());
    }

    /**
     * The adapter index shown at position, or -1 when there is none there.
     */
    public final int indexOf(int position) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // Floor modulo, so with 5 items position -1 maps to 4.
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    public final View getItemView(int index) {
        itemView = viewAdapter.getItem(index, itemView, null);
        return itemView;
    }

    public final int getItemHeight() {
        // Measured from item 0 only; every item is drawn at that height.
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = getItemView(0);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Falls back to 40 dp when nothing could be measured or the result was 0; at a density
            // of 2 that is 80 px. This also covers an empty adapter.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (getItemsCount() > 0) {
            // The width is taken as the wider of the first and last items.
            for (int index : new int[]{0, getItemsCount() - 1}) {
                View view = getItemView(index);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = Math.max(width, view.getMeasuredWidth());
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        // Example: 5 visible items of 80 px with no padding give 400 px.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int h = getItemHeight();
        // Top of the centre slot; a 400 px view with 80 px items gives 160.
        int top = getHeight() / 2 - h / 2;
        if (getItemsCount() > 0) {
            // One extra item is drawn on each side, so items entering from the edges during a
            // scroll are already drawn. With 5 visible items, half is 3 and slots -3 to 3 are
            // drawn.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = indexOf(currentItem + i);
                if (index < 0) {
                    continue;
                }
                View view = getItemView(index);
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, h);
                int save = canvas.save();
                // Each slot sits i item heights from the centre, shifted by the current scroll
                // offset.
                canvas.translate(0, top + i * h + scrollingOffset);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, top, width, top + h);
            centerDrawable.draw(canvas);
        }
        // The shadows cover the areas above and below the centre slot and are drawn last, over the
        // items.
        topShadow.setBounds(0, 0, width, top);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, top + h, width, getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Touches are consumed and ignored while the wheel is disabled or empty.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Keeps a parent such as a scrolling container from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Snaps only if this touch-up started no fling and no animation is running; a fling
        // started here is snapped by computeScroll when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP && !flinging && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Moves the items by delta pixels, changing the current item each whole item passed.
     */
    public final void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingPerformed = true;
        int h = getItemHeight();
        // The offset accumulates, and shift counts whole items passed, truncating toward zero.
        // Example: with h 40, an offset of 95 gives shift 2, so the position is currentItem - 2
        // and 15 px remain.
        scrollingOffset += delta;
        int shift = scrollingOffset / h;
        int position = currentItem - shift;
        if (cyclic) {
            position = indexOf(position);
        } else if (position < 0) {
            shift = currentItem;
            position = 0;
        } else if (position >= count) {
            shift = currentItem - count + 1;
            position = count - 1;
        }
        // setCurrentItem zeroes scrollingOffset when the item changes, so the offset is saved here
        // and restored minus the items used up.
        int offset = scrollingOffset;
        setCurrentItem(position);
        scrollingOffset = offset - shift * h;
        // At the ends of a non-cyclic wheel, any offset pointing past the first or last item is
        // dropped, so the wheel cannot be dragged beyond them.
        if (!cyclic && ((position == 0 && scrollingOffset > 0) || (position == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /**
     * Scrolls the rest of the way to the nearest whole item.
     */
    public final void justify() {
        int h = getItemHeight();
        int distance;
        // Example with h 40: an offset of 25 moves 15 more down onto the previous item, -25 moves
        // 15 more up, and 10 moves back by 10.
        if (scrollingOffset > h / 2) {
            distance = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2) {
            distance = -h - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        if (distance == 0) {
            // With nothing left to move, the end is reported at once.
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    public final void finishScrolling() {
        // Listeners are told once per movement, and only if the wheel actually scrolled.
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnItemScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this, currentItem);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller gives an absolute position counted from 0, so the per-frame step is the
            // difference from the last one.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                // After a fling, one more scroll snaps to a whole item; that scroll ends with
                // flinging false, so it reaches finishScrolling.
                if (flinging) {
                    flinging = false;
                    justify();
                } else {
                    finishScrolling();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public interface OnItemScrollListener {
        void onScrollingFinished(WheelView wheel, int position);
    }

    public interface OnWheelClickedListener {
        void onItemClicked(WheelView wheel, int itemIndex);
    }
}
