/*
 * Fills the feedback screen's message and contact fields and taps send. An accepted answer must
 * finish the screen with a thank-you toast, and a refused one must show the server's message in
 * the HUD and keep the screen open. A third case checks that the group link opens PolicyActivity
 * with the group page under the main base URL and its title.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;

import com.extramoviespro.R;
import com.evsatix.player.common.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending feedback: message and contact go to the server, the user is thanked; the group link
 * opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedBackActivityTest extends AccountScreens {
    private static final String TALK = "player/user/userTalk.action";

    /**
     * Shared by both outcome tests. The server's answer has to be registered before calling this,
     * because the click sends the request at once.
     */
    private FeedBackActivity send() {
        FeedBackActivity activity = start(FeedBackActivity.class, new Intent());
        type(activity, R.id.msg_edt, "Subtitles lag");
        type(activity, R.id.contact_edt, "ann");
        click(activity, R.id.finish_tv);
        return activity;
    }

    @Test
    public void feedbackIsSentAndTheUserThanked() throws Exception {
        server.answer("/" + TALK, ok("{}"));
        FeedBackActivity activity = send();
        awaitFinish(activity);

        // The body is form-encoded, with the space in the message sent as %20.
        assertTrue(request(TALK), request(TALK).contains("| contact=ann&content=Subtitles%20lag |"));
        assertEquals(string(R.string.setting_feedback_thank_you_for_your_suggestions), ShadowToast.getTextOfLatestToast());
        // 13 is the length of "Subtitles lag", formatted with 200 into the counter text under the
        // message field.
        assertEquals(String.format(string(R.string.feedback_info_surplus_num), 13, 200),
                text(activity.getWindow().getDecorView(), R.id.tv_surplus_num));
    }

    @Test
    public void aRefusedFeedbackIsShownAndKept() throws Exception {
        server.answer("/" + TALK, refused(1003));
        FeedBackActivity activity = send();
        awaitHud(activity);

        assertEquals("refused 1003", hud(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theGroupLinkOpensItsPage() {
        FeedBackActivity activity = start(FeedBackActivity.class, new Intent());
        click(activity, R.id.click_join_tv);

        // No wait is needed here: the click's looper idle has already recorded the started page.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiConstants.MAIN_BASE_URL + "player/user/officialGroup.action", page.getStringExtra("path"));
        assertEquals(string(R.string.setting_about_group), page.getStringExtra("title"));
    }
}
