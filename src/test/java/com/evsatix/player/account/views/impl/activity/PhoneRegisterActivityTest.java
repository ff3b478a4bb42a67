/*
 * Follows phone registration across three screens. The number screen checks that the number is
 * free and hands phone, password and area to the code screen. That screen requests a type 1 code,
 * registers, logs in and opens the profile screen. On the profile screen the avatar goes through
 * an album pick and a crop whose output file the test writes itself. The profile save is then
 * checked for nickname, sex, birthday and the uploaded icon URL. A second test checks that a
 * number already in use stops on the first screen.
 */
package com.evsatix.player.account.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;

import com.extramoviespro.R;
import com.evsatix.player.upload.ImageUrlBuilder;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.utils.StorageUtils2;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import zed.accountlib.com.bean.AreaCodeBean;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering by phone: number and password, the SMS code that creates the account and logs in,
 * then the profile page with its avatar upload.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneRegisterActivityTest extends AccountScreens {

    /**
     * This screen continues with next_btn, where the reset flow uses done_btn.
     */
    private PhoneRegisterActivity enterNumber() {
        PhoneRegisterActivity activity = start(PhoneRegisterActivity.class, new Intent());
        type(activity, R.id.phonenumber_edt, "9876543210");
        type(activity, R.id.pwd_edt, "secret1");
        click(activity, R.id.next_btn);
        return activity;
    }

    @Test
    public void registerWithTheSmsCodeThenFillInTheProfile() throws Exception {
        // A used value of 0 is the answer registration needs; the other five answers cover every
        // call made by the three screens.
        server.answer("/account/user/verifyPhone.action", ok("{\"used\":0}"));
        server.answer("/account/sms/sendCode.action", ok("{}"));
        server.answer("/account/user/register.action", ok("{}"));
        server.answer("/account/user/login.action", ok("{\"uid\":\"7\",\"token\":\"t7\"}"));
        server.answer("/account/user/accountInfo.action", ok("{\"uid\":\"7\",\"nickName\":\"Ann\"}"));
        server.answer("/account/user/updateProfile.action", ok("{}"));

        PhoneRegisterActivity register = enterNumber();
        Intent codeScreen = awaitNext(register);
        // The number screen finishes as it hands on, while in the reset flow the login screen
        // stays open until the end.
        assertTrue(register.isFinishing());
        assertEquals(RegisterCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals("9876543210", codeScreen.getStringExtra("extar_phone"));
        assertEquals("secret1", codeScreen.getStringExtra("extar_password"));
        assertEquals("+91", ((AreaCodeBean) codeScreen.getSerializableExtra("extar_area")).getCode());
        assertTrue(request("account/user/verifyPhone.action").contains("phone=9876543210&areaCode=91"));

        // the code screen asks for a register code at once
        RegisterCodeActivity code = start(RegisterCodeActivity.class, codeScreen);
        awaitRequest("account/sms/sendCode.action");
        assertTrue(request("account/sms/sendCode.action").contains("phone=9876543210&areaCode=91&type=1"));
        type(code, R.id.code_edt, "4321");
        click(code, R.id.done_btn);
        Intent profileScreen = awaitNext(code);
        assertEquals(UserBasicInfoActivity.class.getName(), profileScreen.getComponent().getClassName());
        String created = request("account/user/register.action");
        // country=India and areaCode=91 both come from the default area, since none was picked.
        assertTrue(created, created.contains("phone=9876543210&areaCode=91&country=India&password=secret1&code=4321"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("9876543210", PrefsUtils.getString(code, "config", "login_phone"));

        // profile: the avatar is picked from the album, cropped and uploaded
        ImageUrlBuilder.BASE_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before the profile screen starts, so its avatar steps can
        // write files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserBasicInfoActivity profile = start(UserBasicInfoActivity.class, profileScreen);
        assertTrue(code.isFinishing());
        click(profile, R.id.headimg_riv);
        clickText(profile, string(R.string.complete_info_tip_album));
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        // Any content URI will do here; the screen only has to turn it into a crop request.
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Nothing actually crops, so the test writes the file the crop would leave in
        // StorageUtils2.imageDir before reporting success.
        FileUtils.writeStringToFile(new File(StorageUtils2.imageDir, "crop_zillion_player_headimg.png"), "PNG", "UTF-8");
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Waits until the crop path reads back empty. idle() then runs whatever is still queued on
        // the main looper before the form is touched.
        await(() -> StorageUtils2.getCropImagePath().isEmpty());
        idle();

        // a blank profile is refused; a full one is saved
        click(profile, R.id.done_btn);
        // With no nickname, done shows this hud at once and sends no request.
        assertEquals(string(R.string.error_user_base_info_no_nickname), hud(profile));
        type(profile, R.id.nickname_edt, "Ann");
        click(profile, R.id.sex_arg_male);
        click(profile, R.id.birthday_tv);
        View birthday = shadowOf(app).getLatestPopupWindow().getContentView();
        ((NumberPicker) birthday.findViewById(R.id.np_year)).setValue(1990);
        ((NumberPicker) birthday.findViewById(R.id.np_month)).setValue(5);
        ((NumberPicker) birthday.findViewById(R.id.np_day)).setValue(17);
        birthday.findViewById(R.id.tv_date_confirm).performClick();
        click(profile, R.id.done_btn);
        awaitFinish(profile);
        String saved = request("account/user/updateProfile.action");
        // The icon URL is form-encoded, so ':' and '/' in BASE_URL become %3A and %2F. The path
        // under it carries uid 7 from the login answer, and male is sent as sex=0.
        assertTrue(saved, saved.contains("nickName=Ann&sex=0&bir=1990-05-17&iconUrl=" + ImageUrlBuilder.BASE_URL.replace(":", "%3A").replace("/", "%2F")
                + "account%2Fimage-icon%2F7%2F"));
        assertTrue(saved, saved.endsWith("uid=7 token=t7"));
    }

    @Test
    public void aNumberAlreadyRegisteredIsRefused() throws Exception {
        server.answer("/account/user/verifyPhone.action", ok("{\"used\":1}"));
        PhoneRegisterActivity register = enterNumber();
        awaitHud(register);

        assertEquals(string(R.string.error_code_1021), hud(register));
        assertFalse(register.isFinishing());
        // Nothing may have been started, so the refusal comes before the code screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
