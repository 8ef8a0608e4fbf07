package app.client.energy.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutIds {

    /**
     * Field names follow the layout file names; rename both together.
     */
    public static final int fragment_order_list = R.layout.fragment_order_list;
    public static final int item_repair_electrician_repair_order = R.layout.item_repair_electrician_repair_order;
}
