/*
 * Tests the 3D-video zone fragment, hosted under android.R.id.content in a bare AppCompatActivity.
 * The first test registers a one-video list and its details and waits until the row shows its
 * 01:40 length. It opens the row's detail sheet, presses play until a PlayerMainActivity intent is
 * recorded, and reads the PlayBean it carries. The second test checks that a pull-to-refresh after
 * a failed next page leaves each video once. Helpers build pages, fake a pull gesture, and count
 * matches in the adapter's data or among drawn rows.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.player.views.adapter.SearchVideoAdapter;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivityTest;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 3D zone: the server's 3D videos, listed once, one opened in its detail sheet and played.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TdVideoFragmentTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void zoneListsTheVideosAndPlaysOneFromItsDetails() throws Exception {
        // Network setup shared with HotVideoDetailsActivityTest, applied before the fragment
        // loads.
        HotVideoDetailsActivityTest.onWifi();
        // duration is in seconds: 100 s is 1 min 40 s, shown as 01:40.
        String videos = "{\"resources\":[{\"fileId\":\"t1\",\"fileName\":\"Cube\",\"userName\":\"Ann\",\"duration\":100,"
                + "\"dimension\":\"3\"}]}";
        server.answer("/" + ApiConstants.SEARCH_3D_RESOURCE_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(videos) + "}");
        // The play URL is built from server.url(), so the playback address points at the local
        // server.
        String details = "{\"fileId\":\"t1\",\"fileName\":\"Cube\",\"dimension\":\"3\","
                + "\"playUrl\":[{\"descType\":1,\"url\":\"" + server.url() + "t1.mp4\"}]}";
        server.answer("/" + ApiConstants.RESOURCE_DETAIL_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(details) + "}");
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when td_data_rv is
        // looked up.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TdVideoFragment.newInstance()).commitNow();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.td_data_rv);
        // The first load and the auto refresh both ask for page 1; the list shows it once, with the
        // server's length (a page cached by an earlier test may show first).
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.size() > 1 && rowsNamed(list, "Cube") > 0
                        && "01:40".equals(((TextView) list.findViewById(R.id.during_tv)).getText().toString());
            }
        });
        // Exactly one drawn row is named Cube, so the second page-1 answer added no duplicate.
        assertEquals(1, rowsNamed(list, "Cube"));
        // The click sits inside the wait because the row may not be laid out yet. It fires once,
        // on the first pass that finds the row.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name_tv);
                    if (name != null && "Cube".equals(name.getText().toString())) {
                        list.getChildAt(i).findViewById(R.id.content_fl).performClick();
                        return true;
                    }
                }
                return false;
            }
        });
        // until the details answer, the sheet shows the row's length: 100 s
        View sheet = (View) activity.findViewById(R.id.filename_tv).getParent();
        assertEquals("01:40", ((TextView) sheet.findViewById(R.id.during_tv)).getText().toString());
        // Play is clicked on every pass until an intent is recorded, since the sheet may need the
        // details answer first. peek leaves the intent in place for getNextStartedActivity below.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                activity.findViewById(R.id.play_iv).performClick();
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        // The PlayBean travels as a Parcelable under EXTRA_VIDEO. The test expects type 10113,
        // location LOCATION_3D and file id t1.
        PlayBean bean = play.getParcelableExtra(PlayerMainActivity.EXTRA_VIDEO);
        assertEquals(10113, bean.getType());
        assertEquals(SearchVideoBean.LOCATION_3D, bean.getSearchVideoBean().getLocation());
        assertEquals("t1", bean.getSearchVideoBean().getFileId());
    }

    @Test
    public void refreshAfterAFailedNextPageShowsEachVideoOnce() throws Exception {
        // page("Cube") gives eight videos: Cube, then Clip 2 to Clip 8.
        server.answer("/" + ApiConstants.SEARCH_3D_RESOURCE_PATH, page("Cube"));
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TdVideoFragment.newInstance()).commitNow();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.td_data_rv);
        final SearchVideoAdapter rows = (SearchVideoAdapter) list.getAdapter();
        // the auto refresh's answer puts the load-more footer under the eight videos
        LocalServer.await(() -> rows.getItemCount() == rows.getHeaderSize() + 8 + 1);

        // at the list's end the next page fails
        server.answer("/" + ApiConstants.SEARCH_3D_RESOURCE_PATH, 500, "{}");
        // Scrolling far down reaches the end and starts the next-page load that fails.
        list.scrollBy(0, 100000);
        final TextView footerText = (TextView) rows.getLoadMoreFooterView()
                .findViewById(R.id.cube_views_load_more_default_footer_text_view);
        final String loadError = activity.getString(R.string.cube_views_load_more_error);
        // Waiting for the error label makes sure the failed load has been handled before the
        // refresh begins.
        LocalServer.await(() -> loadError.equals(footerText.getText().toString()));

        // back at the top, once the first refresh's header has closed, a pull asks page 1 again,
        // which now starts with a new video
        server.answer("/" + ApiConstants.SEARCH_3D_RESOURCE_PATH, 200, page("Dome", "Cube"));
        list.scrollBy(0, -100000);
        // idleFor moves only looper time, so the header's closing runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The pull goes to the refresh layout itself, not to the list.
        pull(activity.findViewById(R.id.refresh));
        LocalServer.await(() -> itemsNamed(rows, "Dome") > 0);
        // Dome and Cube each appear once in the adapter's data, so the refresh replaced the list
        // instead of adding to it.
        assertEquals(1, itemsNamed(rows, "Dome"));
        assertEquals(1, itemsNamed(rows, "Cube"));
    }

    /**
     * A page of 3D videos: the given names, then "Clip 2" to "Clip 8".
     */
    private static String page(String... names) {
        // Each entry ends in a comma, and the substring below drops the last one. fileId equals
        // the name for given names and is c2 to c8 for the clips.
        StringBuilder videos = new StringBuilder();
        for (String name : names) {
            videos.append("{\"fileId\":\"").append(name).append("\",\"fileName\":\"").append(name).append("\"},");
        }
        for (int i = 2; i <= 8; i++) {
            videos.append("{\"fileId\":\"c").append(i).append("\",\"fileName\":\"Clip ").append(i).append("\"},");
        }
        // The resources object is wrapped as a JSON string inside the code 1000 envelope, like
        // every other answer here.
        String data = "{\"resources\":[" + videos.substring(0, videos.length() - 1) + "]}";
        return "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    /**
     * Pulls the view down by 580 px and lets go.
     */
    private static void pull(View view) {
        // All events share down time t and are 10 ms apart, at the view's horizontal centre. y
        // goes 20, 60, then 600, a small move before the long one.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /**
     * Loops over getBasicItemCount, the adapter's data items only, so header and footer positions
     * are never cast to SearchVideoBean.
     */
    private static int itemsNamed(SearchVideoAdapter rows, String name) {
        int items = 0;
        for (int i = 0; i < rows.getBasicItemCount(); i++) {
            items += name.equals(((SearchVideoBean) rows.getItem(i)).getFileName()) ? 1 : 0;
        }
        return items;
    }

    /**
     * Counts only the rows now attached to the RecyclerView, so off-screen items are missed.
     * Children without name_tv count as zero.
     */
    private static int rowsNamed(RecyclerView list, String name) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name_tv);
            rows += text != null && name.equals(text.getText().toString()) ? 1 : 0;
        }
        return rows;
    }
}
