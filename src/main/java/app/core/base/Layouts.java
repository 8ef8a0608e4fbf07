package app.core.base;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class Layouts {

    /**
     * Field names follow the layout file names; rename both together.
     */
    public static final int load_more_footer = R.layout.load_more_footer;
}
