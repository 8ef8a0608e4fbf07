/*
 * Lets the pinned header that a decoration draws respond to taps. On ACTION_DOWN,
 * onInterceptTouchEvent checks whether the touch lands on the header, using the rectangle and
 * position the provider reports. If it does, headerPressed routes the whole gesture to
 * onTouchEvent, which fires the listener on ACTION_UP. Both the provider and the listener must be
 * set before a touch can count as on the header.
 */
package com.garbemex.smarterenergy.allpublic.widget.recyclerpinnedheader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.project.picker.pinned.PinnedHeaderProvider;

/**
 * RecyclerView whose pinned header (drawn by a PinnedHeaderProvider decoration) can be tapped: a
 * tap on it reports the header's adapter position instead of reaching the rows below.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {
    public PinnedHeaderProvider headerProvider;
    public OnPinnedHeaderClickListener headerClickListener;
    public boolean headerPressed;

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIPinnedHeaderDecoration(PinnedHeaderProvider provider) {
        this.headerProvider = provider;
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public final boolean isOnHeader(MotionEvent e) {
        // Without both a provider and a listener, no touch is treated as on the header and the
        // list behaves like a plain RecyclerView.
        if (headerProvider == null || headerClickListener == null) {
            return false;
        }
        Rect rect = headerProvider.getHeaderRect();
        // A header with NO_POSITION is not treated as present, so there is never a click on a
        // position that does not exist.
        return rect != null && headerProvider.getHeaderPosition() != NO_POSITION
                && rect.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Hit testing only happens on ACTION_DOWN. The result holds for the whole gesture
            // until ACTION_UP or ACTION_CANCEL clears it.
            headerPressed = isOnHeader(e);
        }
        // While the header is pressed, every event of the gesture is intercepted, so the rows
        // drawn under the header never receive the tap.
        return headerPressed || super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!headerPressed) {
            return super.onTouchEvent(e);
        }
        int action = e.getAction();
        if (action == MotionEvent.ACTION_UP) {
            headerPressed = false;
            // Checks again on lift, so dragging off the header before releasing cancels the click.
            if (isOnHeader(e)) {
                headerClickListener.onPinnedHeaderClick(headerProvider.getHeaderPosition());
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            headerPressed = false;
        }
        // Every event of a header gesture is consumed, including moves, so the list does not
        // scroll during it.
        return true;
    }

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }
}
