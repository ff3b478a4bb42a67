package com.evsatix.player.player.views.impl.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.common.ApiConstants;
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
        HotVideoDetailsActivityTest.onWifi();
        String videos = "{\"resources\":[{\"fileId\":\"t1\",\"fileName\":\"Cube\",\"userName\":\"Ann\",\"duration\":10,"
                + "\"dimension\":\"3\"}]}";
        server.answer("/" + ApiConstants.SEARCH_3D_RESOURCE_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(videos) + "}");
        String details = "{\"fileId\":\"t1\",\"fileName\":\"Cube\",\"dimension\":\"3\","
                + "\"playUrl\":[{\"descType\":1,\"url\":\"" + server.url() + "t1.mp4\"}]}";
        server.answer("/" + ApiConstants.RESOURCE_DETAIL_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(details) + "}");
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TdVideoFragment.newInstance()).commitNow();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.td_data_rv);
        // The first load and the auto refresh both ask for page 1; the list shows it once.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests.size() > 1 && rowsNamed(list, "Cube") > 0;
            }
        });
        assertEquals(1, rowsNamed(list, "Cube"));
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
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                activity.findViewById(R.id.play_iv).performClick();
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerMainActivity.class.getName(), play.getComponent().getClassName());
        PlayBean bean = play.getParcelableExtra(PlayerMainActivity.EXTRA_VIDEO);
        assertEquals(10113, bean.getType());
        assertEquals(SearchVideoBean.LOCATION_3D, bean.getSearchVideoBean().getLocation());
        assertEquals("t1", bean.getSearchVideoBean().getFileId());
    }

    private static int rowsNamed(RecyclerView list, String name) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name_tv);
            rows += text != null && name.equals(text.getText().toString()) ? 1 : 0;
        }
        return rows;
    }
}
