package app.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {


	/**
	 * dp转px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dipToPx(Context context, float dpValue) {
		// The result is truncated toward zero, so 1.5 px becomes 1 px and any value under one
		// pixel becomes 0.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}

	/**
	 * Value of sp to value of px.
	 *
	 * @param spValue The value of sp.
	 * @return value of px
	 */
	public static int spToPx(Context context, final float spValue) {
		// The value follows the user's font scale as well as density, and the result is truncated
		// to an int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
	}
}
