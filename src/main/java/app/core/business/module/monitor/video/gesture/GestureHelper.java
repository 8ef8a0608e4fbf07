/*
 * Routes a view's touch events through a GestureDetector so that the view reports single taps and
 * double taps to a TapListener. A single tap is reported only after the detector confirms that no
 * second tap followed, so a double tap never also produces a single tap. attachTapListener
 * installs its own touch listener on the view, replacing any earlier one.
 */
package app.core.business.module.monitor.video.gesture;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureHelper {
    /**
     * 手势监听器
     */
    public interface TapListener {
        void onSingleTap(View view);
        void onDoubleTap(View view);
    }

    /**
     * 设置手势监听
     * @param view 点击的view
     * @param listener 手势监听
     */
    public static void attachTapListener(final View view, final TapListener listener) {
        // A null listener attaches nothing, so the view's existing touch listener stays in place.
        if (listener == null)
            return;
        final GestureDetector gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event makes onTouchEvent report the gesture as consumed,
            // so the view keeps receiving the rest of the event stream the detector needs.
            @Override public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap(view);
                return true;
            }
            // The detector calls this only once the double-tap timeout passes without a second
            // tap.
            @Override public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleTap(view);
                return true;
            }
        });

        // Each call replaces the view's touch listener, so calling this again on the same view
        // does not stack handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
}
