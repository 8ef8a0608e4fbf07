/*
 * Signs in as the installer, opens the customer service screen from the drawer and waits for the
 * hotline number to appear. It then checks that tapping the number starts a dial intent.
 */
package com.garbemex.smarterenergy.allpublic.slide.customerservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
public class CustomerServiceActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsThePartnersHotlineAndDialsIt() {
        CommonMainActivity main = SignIn.main("installer", "Install@123");
        CustomerServiceActivity service = Steps.openFromDrawer(main, R.string.customer_service_center, CustomerServiceActivity.class);
        TestServer.waitFor(() -> Steps.shows(service, "400-800-5678"));

        service.findViewById(R.id.tv_phone_num).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries the digits without the hyphens shown on screen.
        assertEquals("tel:4008005678", dial.getDataString());
    }
}
