package app.energy.client.common;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Field names follow the layout file names; rename both together.
     */
    public static final int fragment_elc_analysis_prices = R.layout.fragment_elc_analysis_prices;
}
