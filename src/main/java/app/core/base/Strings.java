package app.core.base;

import com.garbemex.smarterenergy.R;

/** The generated R values of the string resources that this package names. */
public final class Strings {

    /**
     * Resource ids, not the text; resolve them with Context.getString when shown.
     */
    public static final int load_more_loading = R.string.load_more_loading;
    public static final int load_more_no_more = R.string.load_more_no_more;
}
