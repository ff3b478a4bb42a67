/*
 * Checks PolicyActivity, a screen holding one WebView. Given title and path extras, it loads that
 * URL and shows that title. Without them it loads the agreement page under
 * ApiConstants.MAIN_BASE_URL. The back arrow is expected to start MainActivity.
 */
package com.evsatix.player.account.views.impl.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.extramoviespro.R;
import com.evsatix.player.MainActivity;
import com.evsatix.player.common.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen: the page and title it is given, else the user agreement; leaving it opens
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PolicyActivityTest extends AccountScreens {

    /**
     * Nothing is rendered, so the URL the WebView was last asked to load is read from its
     * Robolectric shadow.
     */
    private String loaded(PolicyActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void showsTheGivenPageThenTheMainScreen() {
        // Uses the stub server's address so that no outside host is involved.
        String url = server.url() + "player/promotion/showPromotionInfo.action";
        PolicyActivity activity = start(PolicyActivity.class, new Intent()
                .putExtra("title", "Events").putExtra("path", url));

        assertEquals(url, loaded(activity));
        assertEquals("Events", text(activity.getWindow().getDecorView(), R.id.title));
        click(activity, R.id.iv_return);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPageShowsTheAgreement() {
        // With no extras at all, the path falls back to the agreement page.
        PolicyActivity activity = start(PolicyActivity.class, new Intent());

        assertEquals(ApiConstants.MAIN_BASE_URL + "player/user/agreement.action", loaded(activity));
    }
}
