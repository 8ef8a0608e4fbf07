/*
 * Gathers the generated styleable values for two custom views, EnergyInstrumentView and
 * HorizontalProgressBar, so that code in this package can reach them through one class. Each int[]
 * is the set of attribute ids passed to obtainStyledAttributes. Each int beside it is a position
 * inside the TypedArray that call returns, used with getters such as getColor or getDimension. All
 * these values are copied from R, so they stay in step with the resources each time the build
 * runs.
 */
package common.widget.res;

import com.garbemex.smarterenergy.R;

/** The generated R values of the styleable attribute arrays and indexes that this package names. */
public final class StyleableAttrs {

    /**
     * Pass this array to obtainStyledAttributes. The EnergyInstrumentView_* values below index
     * only into the TypedArray that this array produces.
     */
    public static final int[] EnergyInstrumentView = R.styleable.EnergyInstrumentView;
    /**
     * An index is a position, not an attribute id. Using it with the HorizontalProgressBar array
     * would read the wrong attribute.
     */
    public static final int EnergyInstrumentView_energy_ins_current_value = R.styleable.EnergyInstrumentView_energy_ins_current_value;
    public static final int EnergyInstrumentView_energy_ins_diffuse_line_color = R.styleable.EnergyInstrumentView_energy_ins_diffuse_line_color;
    public static final int EnergyInstrumentView_energy_ins_diffuse_line_count = R.styleable.EnergyInstrumentView_energy_ins_diffuse_line_count;
    public static final int EnergyInstrumentView_energy_ins_diffuse_line_length = R.styleable.EnergyInstrumentView_energy_ins_diffuse_line_length;
    public static final int EnergyInstrumentView_energy_ins_diffuse_line_space = R.styleable.EnergyInstrumentView_energy_ins_diffuse_line_space;
    public static final int EnergyInstrumentView_energy_ins_diffuse_line_width = R.styleable.EnergyInstrumentView_energy_ins_diffuse_line_width;
    public static final int EnergyInstrumentView_energy_ins_flag_line_width = R.styleable.EnergyInstrumentView_energy_ins_flag_line_width;
    public static final int EnergyInstrumentView_energy_ins_inner_color = R.styleable.EnergyInstrumentView_energy_ins_inner_color;
    public static final int EnergyInstrumentView_energy_ins_inner_flag_color = R.styleable.EnergyInstrumentView_energy_ins_inner_flag_color;
    public static final int EnergyInstrumentView_energy_ins_inner_radius = R.styleable.EnergyInstrumentView_energy_ins_inner_radius;
    public static final int EnergyInstrumentView_energy_ins_max_value = R.styleable.EnergyInstrumentView_energy_ins_max_value;
    public static final int EnergyInstrumentView_energy_ins_min_value = R.styleable.EnergyInstrumentView_energy_ins_min_value;
    public static final int EnergyInstrumentView_energy_ins_radius = R.styleable.EnergyInstrumentView_energy_ins_radius;
    public static final int EnergyInstrumentView_energy_ins_text_space = R.styleable.EnergyInstrumentView_energy_ins_text_space;
    public static final int EnergyInstrumentView_energy_ins_title_color = R.styleable.EnergyInstrumentView_energy_ins_title_color;
    public static final int EnergyInstrumentView_energy_ins_title_size = R.styleable.EnergyInstrumentView_energy_ins_title_size;
    public static final int EnergyInstrumentView_energy_ins_title_str = R.styleable.EnergyInstrumentView_energy_ins_title_str;
    public static final int EnergyInstrumentView_energy_ins_unit_color = R.styleable.EnergyInstrumentView_energy_ins_unit_color;
    public static final int EnergyInstrumentView_energy_ins_unit_content = R.styleable.EnergyInstrumentView_energy_ins_unit_content;
    public static final int EnergyInstrumentView_energy_ins_unit_size = R.styleable.EnergyInstrumentView_energy_ins_unit_size;
    public static final int EnergyInstrumentView_energy_ins_value_color = R.styleable.EnergyInstrumentView_energy_ins_value_color;
    public static final int EnergyInstrumentView_energy_ins_value_size = R.styleable.EnergyInstrumentView_energy_ins_value_size;
    /**
     * The second view's attribute set. Its three indexes below apply only to a TypedArray obtained
     * with this array.
     */
    public static final int[] HorizontalProgressBar = R.styleable.HorizontalProgressBar;
    public static final int HorizontalProgressBar_hor_progress_bg = R.styleable.HorizontalProgressBar_hor_progress_bg;
    public static final int HorizontalProgressBar_hor_progress_pg = R.styleable.HorizontalProgressBar_hor_progress_pg;
    public static final int HorizontalProgressBar_hor_progress_ratio = R.styleable.HorizontalProgressBar_hor_progress_ratio;
}
