/*
 * Tests the hot-video feed inside MainActivity from start to finish against a local server. It
 * registers answers for the feed, carousel and follow paths, builds the activity, and waits for
 * the views to fill. It then follows an uploader signed out (the login screen opens) and signed in
 * (a follow request is sent and the label changes). It fails the next page and retries it from the
 * footer, and finally broadcasts a sign-out that reloads page 1. Both the adapter's list and the
 * drawn rows are checked.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.bean.CacheHotVideoFetchManger;
import com.evsatix.player.bean.HotVideoBean;
import com.evsatix.player.bean.HotVideoFetchBean;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.player.views.adapter.HotVideoAdapter;
import com.evsatix.player.utils.PrefsUtils;
import com.extramoviespro.R;
import com.jude.rollviewpager.RollPagerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot-video feed on the main screen: the server's videos under the carousel, following an
 * uploader, and the next page at the feed's end, retried from the footer when it fails.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HotVideoFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree for the first TextView with this id whose text equals
     * the given string; it returns null when none matches. Matching on text as well as id picks
     * out one row among several that share an id.
     */
    private static TextView text(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedAndCarouselAreShownAndFollowReachesTheServer() throws Exception {
        // The feed's data field is itself a JSON string, hence toJSONString. It holds one video by
        // Ann, unfollowed, 61 s long.
        String videos = "{\"resources\":[{\"dataType\":3,\"videoId\":\"v1\",\"videoName\":\"Sea\",\"userId\":\"u1\","
                + "\"userName\":\"Ann\",\"isFollowed\":0,\"videoDuration\":61}]}";
        server.answer("/" + ApiConstants.HOT_VIDEO_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(videos) + "}");
        // Two slides, so the carousel's pager adapter should count 2.
        String figures = "{\"slidershows\":[{\"type\":2,\"value\":\"f9\",\"imgUrl\":\"http://127.0.0.1/1.png\"},"
                + "{\"type\":2,\"value\":\"f8\",\"imgUrl\":\"http://127.0.0.1/2.png\"}]}";
        server.answer("/" + ApiConstants.SLIDERSHOWS_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(figures) + "}");
        server.answer("/" + ApiConstants.FOLLOWED_PATH, "{\"code\":\"1000\",\"msg\":\"ok\"}");
        Application app = RuntimeEnvironment.getApplication();
        // Both config flags are stored before the activity is built, so they are in place from
        // start-up.
        PrefsUtils.putInt(app, "config", "whole_key", 1);
        PrefsUtils.putInt(app, "config", "show_activity_key", 1);
        // What the welcome screen hands on when its prefetch brought nothing.
        CacheHotVideoFetchManger.getInstance().setHotVideoFetchBean(new HotVideoFetchBean());

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed fragment sits in fl_content, and its root view is searched for both the rows
        // and the carousel.
        final View feed = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // The feed and carousel answers arrive asynchronously, so the wait covers both before
        // anything is asserted.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RollPagerView carousel = (RollPagerView) feed.findViewById(R.id.roll_view_pager);
                return text(feed, R.id.tv_video_name, "Sea") != null && carousel != null
                        && carousel.getViewPager().getAdapter().getCount() == 2;
            }
        });
        assertTrue(text(feed, R.id.tv_video_name, "Sea") != null);
        RollPagerView carousel = (RollPagerView) feed.findViewById(R.id.roll_view_pager);
        assertEquals(2, carousel.getViewPager().getAdapter().getCount());

        RecyclerView list = (RecyclerView) feed.findViewById(R.id.erv_hot_video);
        final HotVideoAdapter feedRows = (HotVideoAdapter) list.getAdapter();
        // an ad row (data type 4) follows the first video
        assertEquals(2, feedRows.getHotVideos().size());
        assertEquals(4, feedRows.getHotVideos().get(1).getDataType());
        // Found by its unfollowed label, so this is the follow button on Ann's row.
        TextView follow = text(list, R.id.tv_follow, activity.getString(R.string.hot_user_follow));
        follow.performClick();
        // With no uid or session set in AccountManager, the follow click opens the login screen
        // instead of calling the server.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());

        // A uid and session token make the next click count as signed in.
        AccountManager.getInstance().setUid("me");
        AccountManager.getInstance().setSessionToken("s1");
        follow.performClick();
        // Waits until the follow path shows up in the server's request log before checking its
        // body.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.toString().contains(ApiConstants.FOLLOWED_PATH);
            }
        });
        // The body should carry the uploader's uid u1, followed=1 for a follow, and from=1. The
        // whole log is the failure message.
        assertTrue(server.requests.toString(), server.requests.toString().contains("uid=u1&followed=1&from=1"));
        final RecyclerView rows = list;
        final String followed = activity.getString(R.string.hot_user_followed);
        // The label changes only after the answer, so the change is awaited on its own.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(rows, R.id.tv_follow, followed) != null;
            }
        });
        assertTrue(text(list, R.id.tv_follow, followed) != null);
        // the follow redraws the rows with the ad row still after Sea
        assertEquals(2, feedRows.getHotVideos().size());
        assertEquals(4, feedRows.getHotVideos().get(1).getDataType());

        // at the feed's end the next page fails; the footer's retry adds it after page 1, down to
        // its last video
        server.answer("/" + ApiConstants.HOT_VIDEO_PATH, 500, "{}");
        // Scrolling far past the end triggers the next-page load, which the 500 answer makes fail.
        list.scrollBy(0, 100000);
        final TextView footerText = (TextView) feedRows.getLoadMoreFooterView()
                .findViewById(R.id.cube_views_load_more_default_footer_text_view);
        final String loadError = activity.getString(R.string.cube_views_load_more_error);
        // Waits for the footer's error label, the state in which clicking the footer retries.
        LocalServer.await(() -> loadError.equals(footerText.getText().toString()));
        String more = "{\"resources\":[{\"dataType\":3,\"videoId\":\"v7\",\"videoName\":\"Clip 7\"},"
                + "{\"dataType\":3,\"videoId\":\"v8\",\"videoName\":\"Clip 8\"}]}";
        // The answer is replaced before the click, so the retry gets the two-video page.
        server.answer("/" + ApiConstants.HOT_VIDEO_PATH, 200,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(more) + "}");
        feedRows.getLoadMoreFooterView().performClick();
        LocalServer.await(() -> feedRows.getHotVideos().toString().contains("Clip 7"));
        List<HotVideoBean> shown = feedRows.getHotVideos();
        // Sea stays first and Clip 8 is last, so the retried page was appended after page 1.
        assertEquals("Sea", shown.get(0).getVideoName());
        assertEquals("Clip 8", shown.get(shown.size() - 1).getVideoName());

        // a sign-out reloads page 1, which replaces the rows: Ann can be followed again
        server.answer("/" + ApiConstants.HOT_VIDEO_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(videos) + "}");
        // An account_action broadcast with islogin false is the sign-out. The page-1 answer was
        // set just before, so the reload brings Ann back unfollowed.
        activity.sendBroadcast(new Intent("account_action").putExtra("islogin", false));
        final String followWord = activity.getString(R.string.hot_user_follow);
        LocalServer.await(() -> text(rows, R.id.tv_follow, followWord) != null);
        assertTrue(text(list, R.id.tv_follow, followWord) != null);
        // Clip 7 from the retried page is no longer in the adapter.
        assertFalse(feedRows.getHotVideos().toString().contains("Clip 7"));
    }
}
