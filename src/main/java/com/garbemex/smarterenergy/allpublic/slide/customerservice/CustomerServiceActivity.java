/*
 * Shows a customer-service phone number and dials it when the number is tapped. initListeners
 * builds a PartnerInfoRequest and uses the number already held in AppSession when there is one.
 * Otherwise it asks for partner info by partner id, and onPartnerInfoLoaded shows the returned
 * number and saves the logo URL to preferences. showPhoneNumber writes the phone text and
 * substitutes the service_phone_num string when the number is empty.
 */
package com.garbemex.smarterenergy.allpublic.slide.customerservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PartnerInfoResponse;

import app.util.LogFacade;
import app.util.PreferenceUtil;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.SystemUtils;
import app.api.PartnerInfoCallback;
import app.api.PartnerInfoRequest;

/**
 * Customer Service Activity
 */
public class CustomerServiceActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, View.OnClickListener, PartnerInfoCallback {

    /**
     * Created in initListeners and null until then, which is why onDestroy checks it.
     */
    public PartnerInfoRequest presenter;

    public TextView phoneNumberView;

    public static void start(Context context) {
        Intent starter = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the activity is destroyed before initListeners ran; otherwise the request's
        // notifyCallback is called as the screen goes away.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void initData() {
        phoneNumberView = (TextView) findViewById(ResourceIds.tv_phone_num);
    }

    @Override
    public void initListeners() {
        presenter = new PartnerInfoRequest(app, this, this);

        // A non-empty session number skips the network request entirely; only an empty or null one
        // triggers sendPartnerInfo.
        if (TextUtils.isEmpty(AppSession.getInstance().getConcatNumber())) {
            presenter.sendPartnerInfo(AppSession.getInstance().getPartnerId());
        } else {
            showPhoneNumber(AppSession.getInstance().getConcatNumber());
        }
    }

    @Override
    public void initViews() {
        // Uses phoneNumberView, so initData must already have assigned it.
        phoneNumberView.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_customer_service);
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.customer_service_center);
    }

    @Override
    public void onClick(View v) {
        // Dials whatever text is currently shown, which may be the service_phone_num fallback that
        // showPhoneNumber sets for an empty number.
        SystemUtils.dialPhone(this,phoneNumberView.getText().toString());
    }

    public final void showPhoneNumber(String phoneNum) {
        // Does nothing if initData has not yet assigned the view.
        if (phoneNumberView != null) {
            phoneNumberView.setText(TextUtils.isEmpty(phoneNum) ? getString(StringRes.service_phone_num) : phoneNum);
        }
    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse result) {

        LogFacade.debugWithTag("queryLogo", "result:" + (result != null ? result : ""));
        if (result != null) {
            // The key ends with the session user name, so each user has a separate entry; user
            // name "u" writes the key "logo_url_prefix_u".
            PreferenceUtil.putString(context, "logo_url_prefix_" + AppSession.getInstance().getUserName(), result.getAppLogoUrl());
            showPhoneNumber(result.getConcatNumber());
        }
    }

    @Override
    public void onPartnerInfoFailed(ProtocolException e) {
        LogFacade.debugWithTag("queryLogo", "queryPartnerError:" + (e != null ? e.getMessage() : ""));
    }

    @Override
    public void onPartnerInfoStarted() {
    }


}
