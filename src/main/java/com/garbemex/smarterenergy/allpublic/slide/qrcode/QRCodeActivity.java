package com.garbemex.smarterenergy.allpublic.slide.qrcode;

import android.content.Context;
import android.content.Intent;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

/**
 * Shows the QR code for downloading the app, to be scanned from another phone.
 */
public class QRCodeActivity extends MobileBaseActivity {

    /**
     * Works from any Activity context and carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, QRCodeActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.qr_code_activity);
    }

    /**
     * The layout is static, so there is nothing to load, set up or wire.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }
}
