// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib (install attribution and event tracking): it
// accepts the calls, records nothing and sends nothing.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setGCMProjectNumber(Context context, String projectNumber) {
    }

    public void setAndroidIdData(String androidId) {
    }

    public void setImeiData(String imei) {
    }

    public void setCustomerUserId(String userId) {
    }

    /**
     * Does nothing; AppsFlyer starts install reporting here, and trackEvent below is likewise
     * dropped.
     */
    public void startTracking(Application application, String devKey) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }

    public void sendDeepLinkData(Activity activity) {
    }
}
