package app.ids;

import com.garbemex.smarterenergy.R;

/** The generated R values of the animation resources that this package names. */
public final class ResAnim {

    /**
     * Code in this package names these animations through this class; each value is the R field of
     * the same name.
     */
    public static final int fly_in_from_bottom = R.anim.fly_in_from_bottom;
    public static final int fly_out_to_bottom = R.anim.fly_out_to_bottom;
    public static final int rotate_down1 = R.anim.rotate_down1;
    public static final int rotate_down2 = R.anim.rotate_down2;
    public static final int rotate_up1 = R.anim.rotate_up1;
    public static final int rotate_up2 = R.anim.rotate_up2;
    public static final int waiting_dialog = R.anim.waiting_dialog;
}
