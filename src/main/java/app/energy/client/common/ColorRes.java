package app.energy.client.common;

import com.garbemex.smarterenergy.R;

/** The generated R values of the colour resources that this package names. */
public final class ColorRes {

    /**
     * Colour resource ids, not colour values; resolve them with ContextCompat.getColor before
     * painting.
     */
    public static final int elc_bar = R.color.elc_bar;
    public static final int flat_color = R.color.flat_color;
    public static final int peak_color = R.color.peak_color;
    public static final int secondary_text = R.color.secondary_text;
    public static final int third_text = R.color.third_text;
    public static final int tip_color = R.color.tip_color;
    public static final int valley_color = R.color.valley_color;
}
