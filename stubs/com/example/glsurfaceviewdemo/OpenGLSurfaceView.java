// Stand-in for the camera SDK demo's OpenGLSurfaceView (com.example.glsurfaceviewdemo): the native video renderer is absent; it keeps the preview handle it is given and shows black.
package com.example.glsurfaceviewdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class OpenGLSurfaceView extends View {
    private long mPreviewHandle;

    public OpenGLSurfaceView(Context context) {
        super(context);
    }

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stream handle from JniHandler.rs_start_preview whose frames this view shows; 0 detaches it. */
    public void setPreviewHandle(long handle) {
        mPreviewHandle = handle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
    }
}
