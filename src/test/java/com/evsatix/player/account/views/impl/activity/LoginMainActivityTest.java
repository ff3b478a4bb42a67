/*
 * Checks phone-and-password login on LoginMainActivity by setting its view fields directly and
 * clicking login. It then reads the request texts recorded by the stubbed server and the prefs the
 * screen wrote. A success must start the session, finish the screen and store the number, the area
 * code and the logged-in flag. A refusal must show the matching error and change nothing.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;

import com.evsatix.player.utils.ErrorCodeConfig;
import com.evsatix.player.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Phone and password login on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginMainActivityTest extends AccountScreens {

    /**
     * Sets the view fields directly. idle() then runs the click's queued main-looper work before
     * the caller starts waiting.
     */
    private LoginMainActivity logIn(String password) {
        LoginMainActivity activity = start(LoginMainActivity.class, new Intent());
        activity.phoneEdit.setText("9876543210");
        activity.pwdEdit.setText(password);
        activity.loginButton.performClick();
        idle();
        return activity;
    }

    @Test
    public void loginStartsTheSessionAndRemembersTheNumber() throws Exception {
        // The login answer already carries a user, but accountInfo is stubbed too because the
        // screen also asks for it.
        server.answer("/account/user/login.action",
                ok("{\"uid\":\"7\",\"token\":\"t7\",\"user\":{\"uid\":\"7\",\"nickName\":\"Ann\"}}"));
        server.answer("/account/user/accountInfo.action", ok("{\"uid\":\"7\",\"nickName\":\"Ann\",\"sex\":\"0\"}"));
        LoginMainActivity activity = logIn("secret1");
        awaitFinish(activity);

        assertTrue(activity.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("Ann", AccountManager.getInstance().getAccount().getNickName());
        String login = request("account/user/login.action");
        assertTrue(login, login.contains("phone=9876543210") && login.contains("password=secret1")
                && login.contains("areaCode=91") && login.contains("country=India") && login.contains("loginType=0"));
        // The accountInfo request must end with the uid and token taken from the login answer,
        // which shows that the second call uses the new session.
        assertTrue(request("account/user/accountInfo.action").endsWith("uid=7 token=t7"));
        assertEquals("9876543210", PrefsUtils.getString(activity, "config", "login_phone"));
        assertEquals("+91", PrefsUtils.getString(activity, "config", "login_code"));
        assertTrue(PrefsUtils.getBoolean(activity, "config", "is_loggined", false));
    }

    @Test
    public void refusedLoginShowsTheErrorAndStays() throws Exception {
        // refused(1021) makes the login call fail with that code. The hud must show exactly the
        // text ErrorCodeConfig gives for it.
        server.answer("/account/user/login.action", refused(1021));
        LoginMainActivity activity = logIn("secret1");
        awaitHud(activity);

        assertEquals(ErrorCodeConfig.getErrorMessage(1021), hud(activity));
        assertFalse(activity.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
