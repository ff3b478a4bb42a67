/*
 * Drives the forgot-password flow one screen at a time against canned server answers keyed by
 * path. The login screen's forgot link opens the number screen, and the verifyPhone answer decides
 * whether the code screen is reached. The code screen's recorded requests are then read back to
 * check the reset and the login that follows it. Each screen is started by hand from the intent
 * its predecessor launched, so those intents carry the state from step to step.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;

import com.extramoviespro.R;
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
 * Forgot password: the number must be registered, the SMS code resets the password, and the user
 * is logged in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgetPasswordActivityTest extends AccountScreens {

    /**
     * Shared by both tests. The new password is typed here because it travels on to the code
     * screen as an extra.
     */
    private ForgetPasswordActivity enterNumber() {
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class, new Intent());
        type(activity, R.id.phonenumber_edt, "9876543210");
        type(activity, R.id.pwd_edt, "newpass1");
        click(activity, R.id.done_btn);
        return activity;
    }

    @Test
    public void theSmsCodeResetsThePasswordAndLogsIn() throws Exception {
        // Every call the flow reaches is stubbed before the first screen starts. A used value of 1
        // is the answer the number screen needs before it goes on.
        server.answer("/account/user/verifyPhone.action", ok("{\"used\":1}"));
        server.answer("/account/sms/sendCode.action", ok("{}"));
        server.answer("/account/user/resetPassword.action", ok("{}"));
        server.answer("/account/user/login.action", ok("{\"uid\":\"7\",\"token\":\"t7\"}"));
        server.answer("/account/user/accountInfo.action", ok("{\"uid\":\"7\",\"nickName\":\"Ann\"}"));
        LoginMainActivity login = start(LoginMainActivity.class, new Intent());
        login.forgotText.performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), awaitNext(login).getComponent().getClassName());

        ForgetPasswordActivity forget = enterNumber();
        Intent codeScreen = awaitNext(forget);
        assertEquals("newpass1", codeScreen.getStringExtra("extar_password"));

        ForgetPasswordCodeActivity code = start(ForgetPasswordCodeActivity.class, codeScreen);
        // The code screen asks for a code by itself on start, so the test waits for that request
        // instead of clicking. No area was picked, so the default 91 is expected.
        awaitRequest("account/sms/sendCode.action");
        assertTrue(request("account/sms/sendCode.action").contains("phone=9876543210&areaCode=91&type=2"));
        type(code, R.id.code_edt, "4321");
        click(code, R.id.done_btn);
        awaitFinish(code);

        String reset = request("account/user/resetPassword.action");
        // Passing reset as the message prints the whole request if the check fails.
        assertTrue(reset, reset.contains("phone=9876543210&areaCode=91&password=newpass1&code=4321"));
        assertTrue(request("account/user/login.action").contains("password=newpass1"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("+91", PrefsUtils.getString(code, "config", "login_code"));
        // The login screen that opened the flow must be finishing once the reset has logged in.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUnknownNumberIsRefused() throws Exception {
        // A used value of 0 is the refusal case; nothing else is stubbed because the flow has to
        // stop here.
        server.answer("/account/user/verifyPhone.action", ok("{\"used\":0}"));
        ForgetPasswordActivity forget = enterNumber();
        awaitHud(forget);

        assertEquals(string(R.string.error_code_1042), hud(forget));
        assertFalse(forget.isFinishing());
    }
}
