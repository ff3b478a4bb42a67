/*
 * Eagerly created singleton holding a lazily made D. getClient is synchronized, so concurrent
 * first calls still create only one, built from PlayerApplication's app context.
 */
package com.evsatix.player.upload;

import com.alibaba.sdk.android.c.D;
import com.evsatix.player.PlayerApplication;

/**
 * Holds the one OSS client the app uploads through, made on first use.
 */
public class OssClientManager {
    private static final OssClientManager INSTANCE = new OssClientManager();

    private D client;

    public static OssClientManager getInstance() {
        return INSTANCE;
    }

    public synchronized D getClient() {
        if (client == null) {
            client = new D(PlayerApplication.getAppContext());
        }
        return client;
    }
}
