// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): a coloured divider of a set size after every item but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint mPaint = new Paint();
    protected final int mSize;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
        mSize = builder.mSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) return;
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) continue;
            c.drawRect(getDividerBound(parent, child), mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect);
    }

    /** Where the divider after this child is drawn. */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /** Room left after an item for its divider. */
    protected abstract void setItemOffsets(Rect outRect);

    public static class Builder<T extends Builder<T>> {
        protected final Resources mResources;
        /**
         * Without a color call dividers are light gray here; RecyclerView-FlexibleDivider instead
         * draws the theme's list divider drawable when no color, paint or drawable is set.
         */
        private int mColor = Color.LTGRAY;
        private int mSize = 2;

        public Builder(Context context) {
            mResources = context.getResources();
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        /** Divider thickness from a dimension resource. */
        @SuppressWarnings("unchecked")
        public T sizeResId(int sizeId) {
            mSize = mResources.getDimensionPixelSize(sizeId);
            return (T) this;
        }
    }
}
