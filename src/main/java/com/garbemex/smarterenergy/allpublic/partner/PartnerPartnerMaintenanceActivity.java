/*
 * Screen whose only content is a PartnerMaintenanceFragment: launch starts it with a plain intent,
 * initLayout sets the layout, and initListeners puts a new fragment instance into the
 * layout_content container.
 */
package com.garbemex.smarterenergy.allpublic.partner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.partner.overview.PartnerMaintenanceFragment;

public class PartnerPartnerMaintenanceActivity extends MobileBaseActivity {

  public static void launch(Context context) {
    context.startActivity(new Intent(context,PartnerPartnerMaintenanceActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initLayout() {
    setContentView(LayoutRes2.activity_partner_partner_maintenance);
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initListeners() {
    // Each call builds a fresh fragment instance, so running this again replaces the page rather
    // than reusing it.
    switchFragment(ResourceIds.layout_content, PartnerMaintenanceFragment.newInstance());
  }

  @Override
  public void initData() {

  }
}
