package app.modules.client.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the string resources that this package names. */
public final class StringResources {

    /**
     * This is an R.string id; resolve it with getString and pass the format arguments.
     */
    public static final int format_time_day_detail2 = R.string.format_time_day_detail2;
}
