// Stand-in for the AMap 3D map SDK (com.amap.api.maps): no map tiles (they need the native engine and AMap's servers). Draws the markers of its AMap around the camera centre (Web Mercator) and turns taps into map clicks at the tapped latitude/longitude.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return mMap;
    }

    /**
     * Each lifecycle call here does nothing, unlike AMap's MapView, which needs onCreate before it
     * shows a map and onDestroy to release its map engine.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** World size in pixels at the current zoom (256 px tiles). */
    private double worldSize() {
        return 256.0 * Math.pow(2, mMap.mZoom) * getResources().getDisplayMetrics().density;
    }

    private double[] project(LatLng p) {
        double siny = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        double x = (p.longitude + 180.0) / 360.0;
        double y = 0.5 - Math.log((1 + siny) / (1 - siny)) / (4 * Math.PI);
        return new double[]{x * worldSize(), y * worldSize()};
    }

    /** Latitude/longitude under a pixel of this view. */
    private LatLng unproject(float px, float py) {
        double[] c = project(mMap.mTarget);
        double x = (c[0] + px - getWidth() / 2.0) / worldSize();
        double y = (c[1] + py - getHeight() / 2.0) / worldSize();
        double lng = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(240, 238, 232));
        double[] c = project(mMap.mTarget);
        float radius = 6 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.rgb(230, 60, 50));
        for (Marker m : mMap.mMarkers) {
            if (m.getPosition() == null) continue;
            double[] p = project(m.getPosition());
            canvas.drawCircle((float) (p[0] - c[0] + getWidth() / 2.0), (float) (p[1] - c[1] + getHeight() / 2.0), radius, mPaint);
        }
    }

    /**
     * Every touch is consumed, but drags and pinches are ignored, so the camera never moves by
     * touch, unlike AMap's MapView, which pans and zooms with gestures; only a tap within touch
     * slop reaches the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) <= slop && mMap.mOnMapClickListener != null) {
                    mMap.mOnMapClickListener.onMapClick(unproject(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }
}
