// Stand-in for umeng analytics' MobclickAgent under its obfuscated name com.umeng.a.C: a/b are
// onPageStart/onPageEnd (by name) and onResume/onPause (by context), c is onEvent, d a debug
// switch. It accepts the calls, records nothing and sends nothing.
package com.umeng.a;

import android.content.Context;

public class C {

    public static void a(String pageName) {
    }

    public static void b(String pageName) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context, String eventId) {
    }

    public static void d(boolean enabled) {
    }
}
