/*
 * Signs in as the partner, opens the QR code screen from the drawer and checks that its image is
 * on screen.
 */
package com.garbemex.smarterenergy.allpublic.slide.qrcode;

import static org.junit.Assert.*;

import com.garbemex.scadaEms.R;
import com.garbemex.smarterenergy.home.main.CommonMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;
import testsupport.SignIn;
import testsupport.Steps;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void drawerShowsTheAppsCode() {
        CommonMainActivity main = SignIn.main("partner", "Partner@123");
        QRCodeActivity qr = Steps.openFromDrawer(main, R.string.qr_code, QRCodeActivity.class);
        // isShown is true only if the view and every ancestor are visible and attached.
        assertTrue(qr.findViewById(R.id.qr_code_image).isShown());
    }
}
