/*
 * Checks how ExternalLinks routes a link depending on which apps the shadow package manager
 * reports as installed. With nothing installed, a Facebook link falls back to PolicyActivity with
 * the URL in a "path" extra. Once install() registers the Facebook and WhatsApp packages, the same
 * call targets the app with a rewritten URI. The later calls check the WhatsApp invite form, the
 * page-id form and the hot-video intent. All intents are read back from one activity's shadow, the
 * most recent first.
 */
package com.evsatix.player.player.links;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.evsatix.player.MainActivity;
import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.account.views.impl.activity.PolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links go to the Facebook or WhatsApp app when it is installed, else to the in-app web page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExternalLinksTest {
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
     * Registers a minimal PackageInfo with Robolectric's package manager; the application info is
     * marked enabled and the version code is stored as given.
     */
    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void linksOpenTheInstalledAppOrTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // No package is installed yet, so the web page is opened.
        ExternalLinks.openLink(activity, "https://www.facebook.com/groups/42");
        Intent web = shadow.getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.facebook.com/groups/42", web.getStringExtra("path"));

        install("com.facebook.katana", 3002850);
        install("com.whatsapp", 1);
        ExternalLinks.openLink(activity, "https://www.facebook.com/groups/42");
        // The most recent first: the app's page, then the main screen started before it.
        Intent facebook = shadow.getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals("fb://facewebmodal/f?href=https%3A%2F%2Fwww.facebook.com%2Fgroups%2F42",
                facebook.getData().toString());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        ExternalLinks.openLinkChecked(activity, "https://chat.whatsapp.com/AbC123/");
        Intent whatsapp = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The invite code is the path segment after chat.whatsapp.com, without the trailing slash.
        assertEquals("whatsapp://chat?code=AbC123", whatsapp.getData().toString());

        ExternalLinks.openPageLink(activity, "https://www.facebook.com/zed", "1234");
        assertEquals("fb://page/1234", shadow.getNextStartedActivity().getData().toString());

        ExternalLinks.openHotVideoFlagged(activity, "v9");
        Intent details = shadow.getNextStartedActivity();
        assertEquals("v9", details.getStringExtra("fileId"));
        // Masking with the flag checks that NEW_TASK is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
