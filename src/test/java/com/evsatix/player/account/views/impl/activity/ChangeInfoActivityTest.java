/*
 * Exercises the profile screens for a user whom logIn places in AccountManager before each test.
 * ChangeInfoActivity starts ChangeNickActivity and ChangeGenderActivity for a result. Each posts
 * to the updateUserInfo action and updates the stored account, and the test passes its result back
 * so the profile screen can be checked. A refused update must leave the nickname unchanged and the
 * screen open with the server's message. The avatar case grants storage permission, supplies the
 * album and crop results by hand, writes the cropped file itself, and waits for the account's icon
 * URL to point at the local server.
 */
package com.evsatix.player.account.views.impl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.extramoviespro.R;
import com.evsatix.player.upload.ImageUrlBuilder;
import com.evsatix.player.utils.StorageUtils2;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile of the logged-in user: nickname and gender on their own screens, whose
 * results the profile screen shows, and a new avatar.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChangeInfoActivityTest extends AccountScreens {
    /**
     * Every profile change posts to this path; request(UPDATE) returns the first such request
     * recorded.
     */
    private static final String UPDATE = "player/user/updateUserInfo.action";

    @Before
    public void logIn() {
        // Forces the lazily loaded application before AccountManager is used.
        RuntimeEnvironment.getApplication();
        AccountBean account = new AccountBean();
        account.setUid("7");
        account.setNickName("Ann");
        account.setSex("2");
        AccountManager.getInstance().setUid("7");
        AccountManager.getInstance().setSessionToken("t7");
        // The profile screens first show these values: nickname Ann, uid 7 and sex "2".
        AccountManager.getInstance().setUser(account);
    }

    /** Opens the editing screen from the profile screen, as a user taps the row. */
    private ShadowActivity.IntentForResult open(ChangeInfoActivity info, int row) {
        // Clicks the row and takes the recorded for-result start. Its intent and request code are
        // what receiveResult needs later.
        click(info, row);
        return shadowOf(info).getNextStartedActivityForResult();
    }

    @Test
    public void nicknameAndGenderAreSavedAndShown() throws Exception {
        server.answer("/" + UPDATE, ok("{}"));
        ChangeInfoActivity info = start(ChangeInfoActivity.class, new Intent());
        assertEquals("Ann", text(info.getWindow().getDecorView(), R.id.change_name_tv));
        assertEquals("7", text(info.getWindow().getDecorView(), R.id.change_id_tv));

        ShadowActivity.IntentForResult nickScreen = open(info, R.id.change_name_allayout);
        // Robolectric does not launch the next screen itself, so the test builds it from the
        // recorded intent.
        ChangeNickActivity nick = start(ChangeNickActivity.class, nickScreen.intent);
        assertEquals("Ann", text(nick.getWindow().getDecorView(), R.id.nick_edt));
        type(nick, R.id.nick_edt, "Bea");
        click(nick, R.id.done_btn);
        awaitFinish(nick);
        // The recorded request lists the parameters between "| " separators, followed by uid and
        // token. Here the new nickname goes out with the session.
        assertTrue(request(UPDATE), request(UPDATE).contains("| nickName=Bea | uid=7 token=t7"));
        assertEquals("Bea", AccountManager.getInstance().getAccount().getNickName());
        // Hands the nick screen's result code and intent back to the profile screen as the system
        // would, so the profile screen refreshes the name.
        shadowOf(info).receiveResult(nickScreen.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("Bea", text(info.getWindow().getDecorView(), R.id.change_name_tv));

        // Clearing the recorded requests makes request(UPDATE) find the gender update below, not
        // the earlier nickname one.
        server.requests.clear();
        ShadowActivity.IntentForResult genderScreen = open(info, R.id.change_gender_allayout);
        ChangeGenderActivity gender = start(ChangeGenderActivity.class, genderScreen.intent);
        // The test expects the female button to send sex=1 and the profile to then show the female
        // label.
        click(gender, R.id.female_btn);
        awaitFinish(gender);
        assertTrue(request(UPDATE), request(UPDATE).contains("| sex=1 | uid=7 token=t7"));
        assertEquals("1", AccountManager.getInstance().getAccount().getSex());
        shadowOf(info).receiveResult(genderScreen.intent, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
        assertEquals(string(R.string.user_base_info_sex_female), text(info.getWindow().getDecorView(), R.id.change_gender_tv));
        // the gender can be set only once
        assertFalse(info.findViewById(R.id.change_gender_allayout).hasOnClickListeners());
    }

    @Test
    public void aRefusedNicknameIsShownAndKept() throws Exception {
        server.answer("/" + UPDATE, refused(1003));
        ChangeNickActivity nick = start(ChangeNickActivity.class, new Intent());
        type(nick, R.id.nick_edt, "Bea");
        click(nick, R.id.done_btn);
        // Waits for the HUD with its close button, which appears once the refusal is handled.
        awaitHud(nick);

        assertEquals("refused 1003", hud(nick));
        assertFalse(nick.isFinishing());
        // The stored account keeps "Ann" because the server refused the change.
        assertEquals("Ann", AccountManager.getInstance().getAccount().getNickName());
    }

    @Test
    public void aNewAvatarIsUploadedAndSaved() throws Exception {
        server.answer("/" + UPDATE, ok("{}"));
        // Points image URLs at the local server so the resulting icon URL can be matched against
        // it; stopServer restores the original.
        ImageUrlBuilder.BASE_URL = server.url();
        // Storage permission is granted before the picker opens, so the album path is offered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChangeInfoActivity info = start(ChangeInfoActivity.class, new Intent());
        click(info, R.id.change_photo_allayout);
        // Picks the album option from the choice dialog by its visible text.
        clickText(info, string(R.string.complete_info_tip_album));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        // Returns an album pick as the gallery would, which makes the screen start a crop for a
        // result next.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // Writes the file a crop would have produced, under the name the screen reads after the
        // crop result, so the upload has content.
        FileUtils.writeStringToFile(new File(StorageUtils2.imageDir, "crop_zillion_player_headimg.png"), "PNG", "UTF-8");
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload and the profile update run asynchronously, so the test waits until the
        // account holds an icon URL.
        await(() -> AccountManager.getInstance().getAccount().getIconUrl() != null);

        String icon = AccountManager.getInstance().getAccount().getIconUrl();
        // The icon must sit under account/image-icon/7/ on the image base URL, where 7 is the
        // logged-in uid.
        assertTrue(icon, icon.startsWith(server.url() + "account/image-icon/7/"));
        assertTrue(request(UPDATE), request(UPDATE).contains("iconUrl=") && request(UPDATE).endsWith("uid=7 token=t7"));
    }
}
