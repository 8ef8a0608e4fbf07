/*
 * Records finger strokes into one Path. Touch events add to the path, onDraw paints it, a()
 * empties it, and d() redraws it onto an off-screen bitmap and writes that bitmap out as a PNG.
 * The touched flag tracks whether anything has been drawn since the last clear, and c() reports
 * it.
 */
package com.garbemex.smarterenergy.allpublic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: the finger draws black strokes on a white page, which can be cleared or saved
 * as a PNG.
 */
public class DrawView extends View {
    /**
     * A single path holds every stroke since the last clear; each new ACTION_DOWN starts a new
     * sub-path with moveTo.
     */
    public Path path = new Path();
    public Paint paint;
    public float lastX;
    public float lastY;
    /**
     * Only becomes true on ACTION_MOVE or ACTION_UP, so a press that has not yet moved or lifted
     * does not count as drawn.
     */
    public boolean touched;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Clears the page.
     */
    public void a() {
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * True while nothing has been drawn.
     */
    public boolean c() {
        return !touched;
    }

    /**
     * Saves the page as a PNG at path. With clearBlank the white margin around the strokes is cut
     * off, keeping blank pixels of margin on each side.
     */
    public void d(String path, boolean clearBlank, int blank) throws IOException {
        // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view falls back to
        // 1x1. The bitmap is the size of the view, so the path's coordinates map onto it one to
        // one.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(this.path, paint);
        if (clearBlank) {
            android.graphics.RectF bounds = new android.graphics.RectF();
            this.path.computeBounds(bounds, true);
            // The bounds are cast to int, then widened by blank and clamped to the bitmap.
            // Example: with bounds 40.7..300.2 horizontally, blank 10 and a width of 320, the crop
            // runs from 30 to 310.
            int left = Math.max(0, (int) bounds.left - blank);
            int top = Math.max(0, (int) bounds.top - blank);
            int right = Math.min(bitmap.getWidth(), (int) bounds.right + blank);
            int bottom = Math.min(bitmap.getHeight(), (int) bounds.bottom + blank);
            // The crop only happens when the clamped rectangle has a positive area; otherwise the
            // full page is saved.
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates any missing parent directories so that opening the stream does not fail on a new
        // folder.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint to the new point is the
                // end. Chaining these midpoints gives smooth curves instead of straight segments.
                // Example: last (0,0) and now (10,4) ends this piece at (5,2).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                // Draws the final segment from the last midpoint to where the finger lifts, so the
                // stroke reaches the lift point. A simple tap also marks the page as drawn here.
                path.lineTo(x, y);
                touched = true;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what keeps the view receiving the move and up events
        // of the same gesture.
        return true;
    }
}
