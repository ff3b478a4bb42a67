/*
 * Checks that CacheManager answers with the last text put under a key, and null for a key that was
 * never put.
 */
package com.evsatix.player.cache;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheManagerTest {

    @Test
    public void answersTheLastTextPutUnderAKeyAndNullForOthers() {
        // The instance is obtained with the Robolectric application as its context.
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.put("hot_user_cache", "{\"resources\":[]}");
        cache.put("hot_user_cache", "{\"resources\":[{\"uid\":\"7\"}]}");

        assertEquals("{\"resources\":[{\"uid\":\"7\"}]}", cache.getString("hot_user_cache"));
        assertNull(cache.getString("web_navigation"));
    }
}
