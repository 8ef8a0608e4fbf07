/*
 * Mirrors from R the ThermometerView attribute array and the index of each of its attributes, for
 * reading that view's XML attributes in this package.
 */
package app.core.base;

import com.garbemex.smarterenergy.R;

/** The generated R values of the styleable attribute arrays and indexes that this package names. */
public final class Styleables {

    /**
     * The attribute array to pass to obtainStyledAttributes; the returned TypedArray lists the
     * values in this array's order, and the index constants below point into it.
     */
    public static final int[] ThermometerView = R.styleable.ThermometerView;
    /**
     * Each index constant is a position within ThermometerView, not an attribute id, so it is
     * valid only with a TypedArray obtained from that array; a call such as getColor with this
     * index and a default returns the default when the XML leaves the attribute unset.
     */
    public static final int ThermometerView_t_content_end = R.styleable.ThermometerView_t_content_end;
    public static final int ThermometerView_t_content_fill_color = R.styleable.ThermometerView_t_content_fill_color;
    public static final int ThermometerView_t_content_height = R.styleable.ThermometerView_t_content_height;
    public static final int ThermometerView_t_content_normal_color = R.styleable.ThermometerView_t_content_normal_color;
    public static final int ThermometerView_t_content_offset_bottom = R.styleable.ThermometerView_t_content_offset_bottom;
    public static final int ThermometerView_t_content_offset_top = R.styleable.ThermometerView_t_content_offset_top;
    public static final int ThermometerView_t_content_radius = R.styleable.ThermometerView_t_content_radius;
    public static final int ThermometerView_t_content_start = R.styleable.ThermometerView_t_content_start;
    public static final int ThermometerView_t_content_temp = R.styleable.ThermometerView_t_content_temp;
    public static final int ThermometerView_t_content_width = R.styleable.ThermometerView_t_content_width;
    public static final int ThermometerView_t_scale_long_height = R.styleable.ThermometerView_t_scale_long_height;
    public static final int ThermometerView_t_scale_long_num = R.styleable.ThermometerView_t_scale_long_num;
    public static final int ThermometerView_t_scale_long_width = R.styleable.ThermometerView_t_scale_long_width;
    public static final int ThermometerView_t_scale_short_height = R.styleable.ThermometerView_t_scale_short_height;
    public static final int ThermometerView_t_scale_short_num = R.styleable.ThermometerView_t_scale_short_num;
    public static final int ThermometerView_t_scale_short_width = R.styleable.ThermometerView_t_scale_short_width;
    public static final int ThermometerView_t_scale_text_color = R.styleable.ThermometerView_t_scale_text_color;
    public static final int ThermometerView_t_scale_text_size = R.styleable.ThermometerView_t_scale_text_size;
    public static final int ThermometerView_t_scale_text_space = R.styleable.ThermometerView_t_scale_text_space;
    public static final int ThermometerView_t_tag_padding = R.styleable.ThermometerView_t_tag_padding;
    public static final int ThermometerView_t_tag_size = R.styleable.ThermometerView_t_tag_size;
    /**
     * The last index mirrored here; an attribute added to the styleable needs its own constant
     * here before code in this package can read it through this class.
     */
    public static final int ThermometerView_t_unit = R.styleable.ThermometerView_t_unit;
}
