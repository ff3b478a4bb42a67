/*
 * Drives HotVideoDetailsActivity from a server reply through playback to a queued download. onWifi
 * grants storage and fakes a connected Wi-Fi network, and ShadowMediaPlayer is told about the play
 * url so the player can start it. The server answers the resource-detail path with one play url
 * and one download variant. The test waits for the variant row, gives the video view a surface so
 * playback begins, then taps the variant's download button. It checks the queued task and the
 * button's text and colours, and deletes the task at the end.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.utils.DownloadUtils;
import com.evsatix.player.widget.player.IjkVideoView;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online details screen: details from the server, the inline player and the download
 * variants.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HotVideoDetailsActivityTest {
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
     * The device on Wi-Fi, with storage granted.
     */
    public static void onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow application now reports both storage permissions as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_WIFI network with subtype 0 that reports itself available becomes the
        // active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void detailsFromTheServerPlayAndAVariantIsQueuedForDownload() throws Exception {
        onWifi();
        String play = server.url() + "v1.mp4";
        // ShadowMediaPlayer only plays data sources it has MediaInfo for; this one lasts 60000 ms
        // and prepares with no delay, and its url must match the playUrl below exactly.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(play), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The variant's destFileId d1 is the key the download task is looked up by later.
        String details = "{\"fileId\":\"v1\",\"fileName\":\"Sunset\",\"dimension\":\"2\",\"location\":\"4\","
                + "\"playUrl\":[{\"descType\":1,\"url\":\"" + play + "\"}],"
                + "\"downloadUrl\":[{\"url\":\"" + server.url() + "d1.mp4\",\"descType\":\"1\",\"destFileId\":\"d1\","
                + "\"destFileName\":\"Sunset.mp4\",\"fileSize\":2048,\"frameWidth\":640,\"frameHeight\":360}]}";
        server.answer("/" + ApiConstants.RESOURCE_DETAIL_PATH,
                "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":" + JSON.toJSONString(details) + "}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotVideoDetailsActivity.class);
        intent.putExtra("fileId", "v1");
        final HotVideoDetailsActivity activity = Robolectric.buildActivity(HotVideoDetailsActivity.class, intent)
                .setup().get();
        final RecyclerView variants = (RecyclerView) activity.findViewById(R.id.erv_new_video);
        // The variant list gets a child only after the detail reply is handled, so this wait also
        // covers the name and the play url.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return variants.getChildCount() > 0;
            }
        });

        assertTrue(server.requests.toString(), server.requests.toString().contains("fileId=v1"));
        assertEquals("Sunset", ((TextView) activity.findViewById(R.id.tv_video_name)).getText().toString());
        // The video view's first child is a TextureView, and Robolectric makes no surface, so the
        // test calls its listener's onSurfaceTextureAvailable itself with a 320 by 240 texture.
        IjkVideoView video = (IjkVideoView) activity.getZedPlayer().findViewById(R.id.surface_view);
        ((TextureView) video.getChildAt(0)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        // Runs the work the surface callback posted, after which the player should be set to the
        // play url and playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(play, video.getUri().toString());
        assertTrue(video.isPlaying());

        assertEquals(1, variants.getChildCount());
        TextView download = (TextView) variants.getChildAt(0).findViewById(R.id.tv_download);
        // The colour before the tap is kept so it can be compared with the colour while
        // downloading.
        int ready = download.getCurrentTextColor();
        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DownloadUtils.getTask("d1"));
        assertEquals(activity.getString(R.string.downloading), download.getText().toString());
        // the words stand out from the button's white face, and a running download greys them
        assertNotEquals(Color.WHITE, ready);
        assertNotEquals(Color.WHITE, download.getCurrentTextColor());
        assertNotEquals(ready, download.getCurrentTextColor());
        // Removes the d1 task so it does not carry over into later tests.
        DownloadUtils.deleteTasks(Collections.singletonList(DownloadUtils.getTask("d1")), true);
    }
}
