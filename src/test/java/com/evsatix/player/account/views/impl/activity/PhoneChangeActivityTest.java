/*
 * Checks PhoneChangeActivity as it is opened for a result. From the reset code screen it gets type
 * 2 and the old number, verifies a new number and returns it with result code 17. The code screen
 * then requests a fresh code for the new number. With type 1 it acts as a registration, where a
 * number the server reports as used is refused.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;

import com.extramoviespro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import zed.accountlib.com.bean.AreaCodeBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the number while a code is awaited: a reset needs a registered number, a registration
 * a free one; the new number gets a new code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneChangeActivityTest extends AccountScreens {

    @Test
    public void theResetCodeGoesToTheNewNumber() throws Exception {
        server.answer("/account/sms/sendCode.action", ok("{}"));
        server.answer("/account/user/verifyPhone.action", ok("{\"used\":1}"));
        // The code screen gets its phone, new password and area as extras, with the same keys
        // ForgetPasswordActivity puts on its intent.
        Intent codeScreen = new Intent().putExtra("extar_phone", "9876543210").putExtra("extar_password", "newpass1")
                .putExtra("extar_area_code", new AreaCodeBean("India", "+91"));
        ForgetPasswordCodeActivity code = start(ForgetPasswordCodeActivity.class, codeScreen);
        click(code, R.id.tv_change_phone);
        // The change screen is not started automatically, so the test takes the intent the code
        // screen launched and starts it by hand.
        ShadowActivity.IntentForResult opened = shadowOf(code).getNextStartedActivityForResult();
        assertEquals(2, opened.intent.getIntExtra("type", 0));

        PhoneChangeActivity change = start(PhoneChangeActivity.class, opened.intent);
        assertEquals("9876543210", ((android.widget.TextView) change.findViewById(R.id.phonenumber_edt)).getText().toString());
        type(change, R.id.phonenumber_edt, "9123456789");
        click(change, R.id.done_btn);
        awaitFinish(change);
        // A reset accepts only numbers the server reports as used, so a used value of 1 lets the
        // new number through.
        assertTrue(request("account/user/verifyPhone.action").contains("phone=9123456789&areaCode=91"));
        assertEquals(17, shadowOf(change).getResultCode());
        Intent result = shadowOf(change).getResultIntent();
        assertEquals("9123456789", result.getStringExtra("phone"));

        // The code screen already sent one code request when it started. Clearing the recorded
        // requests leaves only the request for the new number to be checked.
        server.requests.clear();
        // Handing the change screen's own result back to the code screen is what makes it send the
        // code again.
        shadowOf(code).receiveResult(opened.intent, 17, result);
        awaitRequest("account/sms/sendCode.action");
        assertTrue(request("account/sms/sendCode.action").contains("phone=9123456789&areaCode=91&type=2"));
    }

    @Test
    public void aRegistrationRefusesATakenNumber() throws Exception {
        server.answer("/account/user/verifyPhone.action", ok("{\"used\":1}"));
        PhoneChangeActivity change = start(PhoneChangeActivity.class, new Intent()
                .putExtra("area", new AreaCodeBean("India", "+91")).putExtra("phone", "9876543210").putExtra("type", 1));
        type(change, R.id.phonenumber_edt, "9123456789");
        click(change, R.id.done_btn);
        awaitHud(change);

        assertEquals(string(R.string.error_code_1021), hud(change));
        assertFalse(change.isFinishing());
    }
}
