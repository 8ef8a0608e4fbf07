/*
 * Draws a copy of the nearest header over the top of the list on every frame, and pushes it up as
 * the next header scrolls into its place. onDrawOver finds the header at or before the first
 * visible position, builds and lays out a fresh view holder for it, draws it, and records its area
 * and position for getHeaderRect and getHeaderPosition.
 */
package app.project.picker.pinned;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration implements PinnedHeaderProvider {

    /**
     * Null while no header is pinned; otherwise the drawn area, shortened by any push-up offset.
     */
    public Rect headerRect = null;
    public int headerPosition = -1;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    /**
     * Skips measuring when the view needs no layout. Width is the list width minus horizontal
     * margins; a positive fixed height is measured exactly, and any other height is unbounded.
     */
    public final void layoutHeader(View header, RecyclerView parent) {

        if (!header.isLayoutRequested()) {
            return;
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) header.getLayoutParams();
        Objects.requireNonNull(params, "PinnedHeaderItemDecoration");

        int childWidth = View.MeasureSpec.makeMeasureSpec(
                parent.getMeasuredWidth() - params.leftMargin - params.rightMargin, View.MeasureSpec.EXACTLY);
        int childHeight;
        if (params.height > 0) {
            childHeight = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            childHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    /**
     * Walks back from current and returns -1 when no position at or before it is a header,
     * including a current of -1 for a child without a position.
     */
    public final int findHeaderPosition(int current, PinnedHeaderAdapter adapter) {
        for (int i = current; i >= 0; i--) {
            if (adapter.isPinnedHeader(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter)) return;
        // Nothing to pin without an adapter of this type, or without children.
        if (parent.getChildCount() <= 0) return;

        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();

        View firstView = parent.getChildAt(0);

        int firstPosition = parent.getChildAdapterPosition(firstView);

        headerPosition = findHeaderPosition(firstPosition, adapter);

        if (headerPosition != -1) {
            // A new holder is created and bound on every frame, so the header's content comes only
            // from the adapter.
            RecyclerView.ViewHolder holder = adapter.createPinnedHeader(parent, adapter.getItemViewType(headerPosition));
            adapter.bindPinnedHeader(holder, headerPosition);
            View header = holder.itemView;
            layoutHeader(header, parent);
            int contactPoint = header.getHeight();
            View childInContact;
            int dy = 0;
            // Example: header height 100 and the next header's top at 60 give dy -40, which slides
            // the pinned header up; a top at 0 or below, or at 100 or more, leaves dy at 0.
            for (int i = 0; i < parent.getChildCount(); i++) {
                int position = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (adapter.isPinnedHeader(position)) {
                    childInContact = parent.getChildAt(i);
                    if (childInContact.getTop() < contactPoint) {
                        if (childInContact.getTop() > 0) {
                            //如果顶部的view向上滑动了，那么调整grouphead的偏移量，产生上顶效果
                            dy = childInContact.getTop() - contactPoint;
                        }
                    }
                }
            }

            //按表头左边距和上顶偏移量绘制
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) header.getLayoutParams();
            Objects.requireNonNull(params, "PinnedHeaderItemDecoration");
            int paddingLeft = params.leftMargin;
            int saveCount = canvas.save();
            canvas.translate(paddingLeft, dy);
            canvas.clipRect(0, 0, parent.getWidth(), header.getMeasuredHeight());
            header.draw(canvas);
            canvas.restoreToCount(saveCount);
            if (headerRect == null) {
                headerRect = new Rect();
            }
            // Example: width 1080, header height 100 and dy -40 give the rect 0,0,1080,60.
            headerRect.set(0, 0, parent.getWidth(), header.getMeasuredHeight() + dy);
        } else {
            headerRect = null;
        }
    }

    @Override
    public Rect getHeaderRect() {
        return headerRect;
    }

    @Override
    public int getHeaderPosition() {
        return headerPosition;
    }
}
