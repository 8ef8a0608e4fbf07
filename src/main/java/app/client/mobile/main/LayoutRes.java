/*
 * Mirrors five generated layout resource ids from R as constants of this package; each holds
 * exactly the value R assigns, so the two stay equal whenever the resources are rebuilt.
 */
package app.client.mobile.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    public static final int item_maintenance_finish_detail_maintenance_count = R.layout.item_maintenance_finish_detail_maintenance_count;
    public static final int item_maintenance_finish_detail_repair_count = R.layout.item_maintenance_finish_detail_repair_count;
    public static final int item_maintenance_finish_detail_repair_item = R.layout.item_maintenance_finish_detail_repair_item;
    public static final int item_maintenance_finish_detail_title = R.layout.item_maintenance_finish_detail_title;
    public static final int item_repair_job_back_content = R.layout.item_repair_job_back_content;
}
