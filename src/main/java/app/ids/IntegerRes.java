package app.ids;

import com.garbemex.smarterenergy.R;

/** The generated R values of the integer resources that this package names. */
public final class IntegerRes {

    /**
     * An integer resource id; read the value with Resources.getInteger.
     */
    public static final int set_dash_board_view_duration = R.integer.set_dash_board_view_duration;
}
