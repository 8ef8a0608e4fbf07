/*
 * Calls LoginActivity.saveSession directly with a hand-built LoginResponse and no server. It
 * checks that each field lands in the app-wide AppSession and the cookie string in UserSession,
 * and that AppSession.clear empties both.
 */
package com.garbemex.smarterenergy.home.login;

import static org.junit.Assert.*;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.protocols.bean.response.LoginResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.AppSession;
import app.net.UserSession;
import testsupport.FreshApp;

@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    @Rule
    public final FreshApp app = new FreshApp();

    @Test
    public void loginFillsTheSessionAndLogoutClearsIt() {
        // Sets the normal status before building LoginActivity directly, without going through the
        // splash.
        BaseApplication.appStatus = BaseApplication.STATUS_NORMAL;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The response carries no user name, so the name asserted below can only come from this
        // field.
        login.userName = "partner";
        LoginResponse response = new LoginResponse();
        response.setUserId(7);
        response.setAppUserType(101);
        response.setPartnerId("3");
        response.setFullName("Liu Yang");

        login.saveSession(response, "SESSION=abc", Role.getRole(1));

        assertEquals(7, AppSession.getInstance().getUserId().intValue());
        assertEquals("partner", AppSession.getInstance().getUserName());
        assertEquals("3", AppSession.getInstance().getPartnerId());
        assertEquals("Liu Yang", AppSession.getInstance().getFullName());
        assertEquals(Integer.valueOf(101), AppSession.getInstance().getAppUserType());
        // Role 1, as passed to saveSession, is expected to come back as the PartnersPartner
        // constant.
        assertSame(Role.PartnersPartner, AppSession.getInstance().getRole());
        assertEquals("SESSION=abc", UserSession.getInstance().getUserId());

        AppSession.clear();
        assertNull(AppSession.getInstance().getUserId());
        // AppSession.clear also empties UserSession, not only AppSession.
        assertNull(UserSession.getInstance().getUserId());
    }
}
