// Stand-in for the camera SDK demo's RepeatingImageButton (com.example.glsurfaceviewdemo): while held it calls its listener again and again, and once more on release.
package com.example.glsurfaceviewdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;

public class RepeatingImageButton extends ImageButton {
    private static final long INTERVAL_MS = 500L;
    private RepeatListener mListener;
    private boolean mHeld;

    private final Runnable mRepeater = new Runnable() {
        @Override
        public void run() {
            if (!mHeld) return;
            if (mListener != null) mListener.onRepeat(RepeatingImageButton.this, true);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public RepeatingImageButton(Context context) {
        super(context);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRepeatListener(RepeatListener listener) {
        mListener = listener;
    }

    /** Press: onRepeat(view, true) now and every 500 ms while held; release: onRepeat(view, false). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHeld = true;
                setPressed(true);
                removeCallbacks(mRepeater);
                post(mRepeater);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHeld) {
                    mHeld = false;
                    setPressed(false);
                    removeCallbacks(mRepeater);
                    if (mListener != null) mListener.onRepeat(this, false);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRepeater);
        mHeld = false;
        super.onDetachedFromWindow();
    }

    public interface RepeatListener {
        /** pressed is true on press and each repeat, false once when the finger lifts. */
        void onRepeat(ImageView view, boolean pressed);
    }
}
