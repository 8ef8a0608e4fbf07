package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * SpanUtil 文字设置工具类.
 */
public class SpanUtil {
    /**
     * 文字设置正体绝对大小.
     *
     * @param context
     * @param text
     * @param start   - the start inclusive
     * @param end     - the end exclusive
     * @param dp      - size sp.
     * @return
     */
    public static SpannableString createAbsoluteSizeSpan(Context context, String text, int start, int end, int dp) {
        SpannableString spannableString = new SpannableString(text);
        // The size is converted as sp, despite the parameter name, so it scales with the user's
        // font setting.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtil.spToPx(context, dp));
        // start and end must lie within text, with start <= end, or setSpan throws.
        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
