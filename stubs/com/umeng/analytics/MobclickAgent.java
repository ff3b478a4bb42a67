// Stand-in for umeng analytics' com.umeng.analytics.MobclickAgent (page and event statistics): it
// accepts the calls, records nothing and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
