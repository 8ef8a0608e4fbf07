/*
 * Copies the generated ids of the animation resources used by screen transitions, so code in this
 * package can name them without importing R. The entries come in pairs, one for entering and one
 * for leaving, for each direction or effect.
 */
package pilot.common.ui;

import com.garbemex.smarterenergy.R;

/** The generated R values of the animation resources that this package names. */
public final class Anim {

    /**
     * The in and out members of a pair are meant to go together, for example as the enter and exit
     * arguments of overridePendingTransition.
     */
    public static final int bottom_in = R.anim.bottom_in;
    public static final int bottom_out = R.anim.bottom_out;
    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;
    public static final int left_in = R.anim.left_in;
    public static final int left_out = R.anim.left_out;
    public static final int right_in = R.anim.right_in;
    public static final int right_out = R.anim.right_out;
    public static final int scale_in = R.anim.scale_in;
    public static final int scale_out = R.anim.scale_out;
    public static final int top_in = R.anim.top_in;
    public static final int top_out = R.anim.top_out;
    public static final int zoom_in = R.anim.zoom_in;
    public static final int zoom_out = R.anim.zoom_out;
}
