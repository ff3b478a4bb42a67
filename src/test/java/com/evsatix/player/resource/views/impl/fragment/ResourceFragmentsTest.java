/*
 * Hosts each resource fragment alone in a bare AppCompatActivity, then checks what its list shows
 * and what a tap launches, against a LocalServer answering that fragment's endpoint. show() adds
 * the fragment with commitNow, drains the main looper and sets the host that started() and the
 * view lookups read, so it must run first. row() waits for the adapter to hold enough items, then
 * measures and lays out the list so view holders exist. firstRowShowing waits until row 0 shows
 * this test's text rather than a cached earlier answer. hotUserPages pulls the requested page
 * numbers out of the server log.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.extramoviespro.R;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.account.views.impl.activity.LoginMainActivity;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.resource.views.impl.activity.SearchResultActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceActivity;
import com.evsatix.player.resource.views.impl.activity.UserSpaceDetailActivity;
import com.evsatix.player.resource.views.impl.activity.WebViewDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource tab's fragments (no screen of the app hosts them yet, so each is hosted here as
 * the resource tab would): hot words, hot users, the webmaster's space and the site grid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ResourceFragmentsTest {
    private LocalServer server;
    /**
     * Set by show(); started() and every findViewById in the tests read from it.
     */
    private AppCompatActivity host;

    private static String answer(String data) {
        return "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void show(Fragment fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // android.R.id.content is the activity's content frame; commitNow attaches the fragment
        // synchronously, so its views exist when show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list's row at position once the list holds at least count rows, laid out.
     */
    private static View row(final RecyclerView list, int count, int position) throws Exception {
        final int wanted = count;
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null before the fragment sets it, so that is checked
                // before counting.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= wanted;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Gives null for a position that is not laid out, and itemView would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The first row once it shows text: what an earlier answer cached shows first, and this
     * test's answer replaces it.
     */
    private static View firstRowShowing(final RecyclerView list, final int textId, final String text) throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The count check comes first, so the row call inside this condition finds its own
                // wait already met.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                        && ((TextView) row(list, 1, 0).findViewById(textId)).getText().toString().equals(text);
            }
        });
        return row(list, 1, 0);
    }

    private List<String> hotUserPages() {
        List<String> pages = new ArrayList<>();
        for (String request : new ArrayList<>(server.requests)) {
            if (request.contains(ApiConstants.HOT_USERS_PATH)) {
                // The pattern matches the whole request, and the greedy leading .* keeps the
                // digits after the last pageIndex=; a request ending in pageIndex=2 gives 2.
                pages.add(request.replaceAll(".*pageIndex=(\\d+).*", "$1"));
            }
        }
        return pages;
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void hotWordTapSearchesItAndTheSearchBoxOpensTheSearch() throws Exception {
        // The hot word holds a space, and the launch extra must carry it unchanged.
        server.answer("/" + ApiConstants.HOT_SEARCH_PATH, answer("{\"keyWords\":[{\"hotKeyWord\":\"sea cat\"}]}"));
        show(SearchFragment.newInstance());
        firstRowShowing((RecyclerView) host.findViewById(R.id.hot_video_rv), R.id.value_tv, "sea cat")
                .findViewById(R.id.content_ll).performClick();
        Intent word = started();
        // The search box acts as a button here: the launch it makes carries no keyword extra.
        host.findViewById(R.id.et_search).performClick();
        Intent box = started();

        assertEquals(SearchResultActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("sea cat", word.getStringExtra(SearchResultActivity.EXTRA_KEYWORD_KEY));
        assertEquals(SearchResultActivity.class.getName(), box.getComponent().getClassName());
        assertFalse(box.hasExtra(SearchResultActivity.EXTRA_KEYWORD_KEY));
    }

    @Test
    public void hotUsersPageOnAndATapOpensTheSpaceAndFollowingAsksAGuestToLogIn() throws Exception {
        // Eight users: only the first has a follower count and a followed flag of 0; the other
        // seven carry just an id and a name.
        StringBuilder users = new StringBuilder("{\"uid\":\"u1\",\"userName\":\"Ann\",\"followersCount\":3,\"followed\":0}");
        for (int i = 2; i <= 8; i++) {
            users.append(",{\"uid\":\"u").append(i).append("\",\"userName\":\"User ").append(i).append("\"}");
        }
        server.answer("/" + ApiConstants.HOT_USERS_PATH, answer("{\"resources\":[" + users + "]}"));
        show(HotUserFragment.newInstance());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.erv_hot_users);
        // Waits for all eight before taking row 0, so the first page has been shown in full.
        View user = row(list, 8, 0);

        user.performClick();
        Intent space = started();
        // Tapping the follower count as a guest opens the login screen, and the assertion below
        // shows no follow request goes out.
        user.findViewById(R.id.tv_followers).performClick();
        Intent login = started();

        // The first page is asked for by the fragment and by its auto refresh; the list end asks
        // for page 2.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A layout 200 pixels tall holds only a few of the eight rows, so scrolling by 10000
        // reaches the list end and asks for page 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        list.scrollBy(0, 10000);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hotUserPages().size() >= 3;
            }
        });

        assertEquals(UserSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("u1", space.getStringExtra(UserSpaceActivity.USER_ID_EXTRA));
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(server.requests.toString().contains(ApiConstants.FOLLOWED_PATH));
        // Pages in request order: 1 from the fragment, 1 from its auto refresh, then 2 from the
        // list end.
        assertEquals("[1, 1, 2]", hotUserPages().toString());
    }

    @Test
    public void webmasterSpaceListsItsFoldersAndOpensOne() throws Exception {
        server.answer("/" + ApiConstants.NETDISK_FILE_LIST_PATH, answer("{\"netDisk\":{\"filesAndFolders\":["
                + "{\"dataType\":\"folder\",\"fileId\":\"d1\",\"folderName\":\"Films\",\"fileCount\":\"2\"}]}}"));
        // The list needs two items, the header and the single folder, before row 1 is the folder
        // that is tapped.
        show(UserStationFragment.newInstance());

        // Row 0 is the header with the search box.
        row((RecyclerView) host.findViewById(R.id.rv_search_result), 2, 1).findViewById(R.id.fl_content).performClick();
        Intent folder = started();

        assertEquals(UserSpaceDetailActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("d1", folder.getStringExtra("fileId"));
        assertEquals("Films", folder.getStringExtra("folderName"));
    }

    @Test
    public void siteTapIsRecordedAndOpensTheBrowser() throws Exception {
        server.answer("/" + ApiConstants.SITE_LIST_PATH, answer("{\"sites\":[{\"siteNavigateId\":\"s1\","
                + "\"title\":\"News\",\"siteUrl\":\"http://127.0.0.1:9/news\"}]}"));
        // The click record answers with empty data; the test only checks that the request reached
        // the server.
        server.answer("/" + ApiConstants.SITE_CLICK_PATH, answer(""));
        show(WebNaviFragment.newInstance());
        firstRowShowing((RecyclerView) host.findViewById(R.id.erv_web), R.id.tv_web_name, "News").performClick();
        Intent site = started();
        // The record is sent asynchronously, so the test waits for it after taking the launch.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.toString().contains(ApiConstants.SITE_CLICK_PATH);
            }
        });

        assertEquals(WebViewDetailActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/news", site.getStringExtra("webUrl"));
        assertEquals("News", site.getStringExtra("webName"));
        // The site must open with JavaScript enabled.
        assertTrue(site.getBooleanExtra("JavaScriptEnabled", false));
        assertTrue(server.requests.toString(), server.withoutQueries().toString().contains(
                ApiConstants.SITE_CLICK_PATH + " | siteNavigateId=s1"));
        // A tap makes exactly one launch: once the browser start is taken, no further start is
        // queued.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
