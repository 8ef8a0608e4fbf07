package framework.core.mobile.app;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Layout id from R; it can change each build, so never persist it.
     */
    public static final int activity_repair_partner_repair_job_pending_detail_95598 = R.layout.activity_repair_partner_repair_job_pending_detail_95598;
}
