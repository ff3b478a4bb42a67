/*
 * Tests the default save location on a device given an SD card through a context shadow. The
 * shadow reports a second external files directory under the static card path, which the test sets
 * before building the activity. The test registers disk stats for both volumes and picks the card
 * row. It answers the document-tree picker with a Movies folder on the card, then checks the
 * storage dir and preferences. Finally it switches back to internal storage.
 */
package com.evsatix.player.own.views.impl.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.utils.StorageUtils;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import zed.accountlib.com.LocalServer;

import static com.evsatix.player.own.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The default save location: an SD card folder picked through the document tree becomes the
 * download folder; the internal storage row switches back to it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = StorageSettingActivityTest.ShadowContextWithSdCard.class)
public class StorageSettingActivityTest {
    private LocalServer server;

    /**
     * A device with an SD card: Robolectric's context reports only internal storage.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ShadowContextWithSdCard extends ShadowContextImpl {
        /**
         * Static because Robolectric creates the shadow instance itself; it must be set before the
         * activity reads the directories.
         */
        static File card;

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            // Keeps the real internal entry first and adds one under the card. The test expects
            // the screen to show the card root, sd, for it.
            return new File[]{super.getExternalFilesDirs(type)[0], new File(card, "Android/data/files")};
        }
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
    public void pickedSdCardFolderBecomesTheSaveFolder() {
        Application app = RuntimeEnvironment.getApplication();
        String internal = Environment.getExternalStorageDirectory().getPath();
        // The card is a sibling of internal storage named sdcard1, matching the volume id in the
        // tree URI below.
        String sd = new File(internal).getParent() + "/sdcard1";
        ShadowContextWithSdCard.card = new File(sd);
        // Arguments are path, block count, free blocks and available blocks, so each volume
        // reports sizes to the screen.
        ShadowStatFs.registerStats(internal, 1000, 400, 400);
        ShadowStatFs.registerStats(sd, 2000, 1500, 1500);

        StorageSettingActivity activity = Robolectric.buildActivity(StorageSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_ext).getVisibility());
        assertEquals(sd, ((TextView) activity.findViewById(R.id.tv_loc_ext)).getText().toString());
        // Before any choice, internal storage is the save folder.
        assertEquals(internal, StorageUtils.getStorageDir(app));

        activity.findViewById(R.id.fl_ext).performClick();
        // Confirming the card row asks for folder access through the document-tree picker instead
        // of switching at once.
        activity.findViewById(R.id.confirm).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The document id sdcard1:Movies names volume sdcard1 and folder Movies, which must
        // resolve to sd + "/Movies".
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "sdcard1:Movies");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle();

        assertEquals(sd + "/Movies", StorageUtils.getStorageDir(app));
        // The card row is stored as index 1, with the granted tree URI kept beside it.
        assertEquals(1, PrefsUtils.getInt(app, "config", "save_default_save_index_", 0));
        assertEquals(tree.toString(), PrefsUtils.getString(app, "config", "save_default_uri_"));

        activity.findViewById(R.id.fl_inter).performClick();
        assertEquals(internal, StorageUtils.getStorageDir(app));
        // Switching back also clears the stored URI to an empty string.
        assertEquals("", PrefsUtils.getString(app, "config", "save_default_uri_"));
    }
}
