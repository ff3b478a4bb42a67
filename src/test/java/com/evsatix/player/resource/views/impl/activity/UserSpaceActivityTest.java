/*
 * Exercises UserSpaceActivity and UserSpaceDetailActivity against a LocalServer, feeding them user
 * info and file list answers built from the FOLDER and FILE fixtures. row() lays the list out and
 * searches each row's view tree through hasText until a row shows the wanted text, so taps wait
 * for the answer to arrive. started() drains the main looper and returns the next activity launch.
 * The first test also checks the follow button's label and contrast. It then fakes a sign-in
 * through AccountManager and the account_action broadcast, and waits for the reloaded follow
 * state.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.extramoviespro.R;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.social.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's public space lists the owner and the shared folders and files; a folder opens its own
 * list, and a file there opens the video details. A sign-in reloads the space.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserSpaceActivityTest {
    /**
     * A folder with id d1 named Films; the tap tests expect fileId and folderName to travel on as
     * extras.
     */
    private static final String FOLDER = "{\"dataType\":\"folder\",\"fileId\":\"d1\",\"folderName\":\"Films\",\"fileCount\":\"2\"}";
    private static final String FILE = "{\"dataType\":\"file\",\"fileId\":\"v1\",\"fileName\":\"sea.mp4\"}";
    private LocalServer server;

    /**
     * Wraps data as a JSON string inside a success envelope with code 1000.
     */
    private static String answer(String data) {
        return "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    /**
     * With no items, String.join gives an empty list.
     */
    private static String files(String... items) {
        return answer("{\"netDisk\":{\"filesAndFolders\":[" + String.join(",", items) + "]}}");
    }

    /**
     * The list row showing text, found once the list has it.
     */
    private static View row(final RecyclerView list, final String text) throws Exception {
        // A one-slot array lets the anonymous Callable hand back the row, since captured locals
        // must be effectively final.
        final View[] found = new View[1];
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact specs of 480 by 4000 are measured again on every poll, so rows added by a
                // late answer get laid out too.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                // If several rows match, the last match is kept.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (hasText(list.getChildAt(i), text)) {
                        found[0] = list.getChildAt(i);
                    }
                }
                return found[0] != null;
            }
        });
        assertTrue("no row " + text, found[0] != null);
        return found[0];
    }

    private static boolean hasText(View view, String text) {
        // Compares the whole text, so a view showing Films 2 would not match Films.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Recurses depth first through groups; a view that is neither a TextView nor a ViewGroup
        // never matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The contrast ratio of the view's words with its background's face.
     */
    private static double contrast(TextView view) {
        // getCurrent picks the drawable for the present state, which must be a GradientDrawable or
        // the cast throws; the default color of its color list is taken as the face.
        int face = ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
        float text = Color.luminance(view.getCurrentTextColor());
        float back = Color.luminance(face);
        // The lighter luminance plus 0.05 over the darker plus 0.05, so the ratio runs from 1 to
        // 21; white on black gives 1.05 / 0.05 = 21.
        return (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05);
    }

    private static Intent started(Activity activity) {
        // Idles first so that starts made from posted work have run before the launch is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void spaceShowsTheOwnerAndAFolderTapOpensIt() throws Exception {
        server.answer("/" + ApiConstants.NETDISK_USER_INFO_PATH, answer(
                "{\"uid\":\"u7\",\"userName\":\"Ann\",\"resourcesCount\":\"2\",\"followersCount\":\"12\",\"followed\":\"0\"}"));
        server.answer("/" + ApiConstants.NETDISK_FILE_LIST_PATH, files(FOLDER, FILE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSpaceActivity.class)
                .putExtra(UserSpaceActivity.USER_ID_EXTRA, "u7");
        UserSpaceActivity activity = Robolectric.buildActivity(UserSpaceActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_result);

        // The tap goes to the fl_content view inside the row, not to the row itself.
        row(list, "Films").findViewById(R.id.fl_content).performClick();
        Intent next = started(activity);

        assertEquals("Ann", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.follow_count_tv)).getText().toString());
        // The list is asked for with the user id from the extra and page 1.
        assertTrue(server.requests.toString(), server.withoutQueries().toString().contains(
                ApiConstants.NETDISK_FILE_LIST_PATH + " | userId=u7&pageIndex=1"));
        assertEquals(UserSpaceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("fileId"));
        assertEquals("Films", next.getStringExtra("folderName"));
        TextView follow = (TextView) activity.findViewById(R.id.follow_tv);
        assertEquals(activity.getString(R.string.userspace_follow), follow.getText().toString());
        // The label must keep a contrast of at least 4.5 here and again after the sign-in below.
        assertTrue(contrast(follow) >= 4.5);

        // a sign-in made from here reloads the space, whose button then shows the user's follow
        server.answer("/" + ApiConstants.NETDISK_USER_INFO_PATH, answer(
                "{\"uid\":\"u7\",\"userName\":\"Ann\",\"resourcesCount\":\"2\",\"followersCount\":\"12\",\"followed\":\"1\"}"));
        // The uid and session token are set before the broadcast, so the reload it triggers runs
        // as a signed-in user.
        AccountManager.getInstance().setUid("me");
        AccountManager.getInstance().setSessionToken("s1");
        // An account_action broadcast with islogin true triggers the reload; the second user info
        // answer now reports followed 1.
        activity.sendBroadcast(new Intent("account_action").putExtra("islogin", true));
        String unfollow = activity.getString(R.string.userspace_unfollow);
        // The reload is asynchronous, so the test waits for the label to turn into the unfollow
        // string.
        LocalServer.await(() -> unfollow.equals(follow.getText().toString()));
        assertEquals(unfollow, follow.getText().toString());
        assertTrue(contrast(follow) >= 4.5);
    }

    @Test
    public void folderListsItsFilesAndAFileTapOpensTheVideo() throws Exception {
        server.answer("/" + ApiConstants.NETDISK_FILE_LIST_PATH, files(FILE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSpaceDetailActivity.class)
                .putExtra("fileId", "d1").putExtra("folderName", "Films");
        UserSpaceDetailActivity activity = Robolectric.buildActivity(UserSpaceDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_result);

        row(list, "sea.mp4").findViewById(R.id.fl_content).performClick();
        Intent next = started(activity);

        assertEquals("Films", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // In the folder screen, the folder's fileId d1 is sent as userId.
        assertTrue(server.requests.toString(), server.withoutQueries().toString().contains(
                ApiConstants.NETDISK_FILE_LIST_PATH + " | userId=d1&pageIndex=1"));
        assertEquals(HotVideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", next.getStringExtra("fileId"));
    }
}
