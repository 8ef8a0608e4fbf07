/*
 * Shows a static About screen. getTitleText supplies the heading for the back title bar, initData
 * binds the three text views, and initListeners fills them with the app name, the formatted
 * version name and the company description.
 */
package com.garbemex.smarterenergy.allpublic.slide.about;

import android.os.Bundle;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;

import app.util.VersionUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

public class AboutActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction {

    public TextView appNameView;
    public TextView versionView;
    public TextView companyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.about);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_about);
    }

    @Override
    public void initData() {
        // These views are dereferenced without null checks in initListeners, so they must be bound
        // here first.
        appNameView = (TextView) findView(ResourceIds.text_about_app_name);
        versionView = (TextView) findView(ResourceIds.text_about_app_version_name);
        companyView = (TextView) findView(ResourceIds.text_about_company_desc);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        appNameView.setText(StringRes.app_name);
        // The version name is read at runtime from the package through the context and inserted
        // into the format string resource.
        String versionName = VersionUtils.getVersionName(context);
        versionView.setText(getString(StringRes.format_version_name, versionName));
        companyView.setText(StringRes.company_desc);
    }
}
