// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting): dp conversion and text measuring helpers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private static float sDensity = 1f;

    private Utils() {
    }

    /** Called by every chart's constructor; before that, dp equals px. */
    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * sDensity;
    }

    public static int calcTextWidth(Paint paint, String text) {
        // Null text counts as empty here, while the library passes it on to Paint.measureText,
        // which throws on null.
        return (int) paint.measureText(text == null ? "" : text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        String s = text == null ? "" : text;
        paint.getTextBounds(s, 0, s.length(), r);
        return r.height();
    }
}
