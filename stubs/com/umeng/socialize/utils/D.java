// Stand-in for umeng share's log helper under its obfuscated name com.umeng.socialize.utils.D:
// c(tag, message) logs an error.
package com.umeng.socialize.utils;

import android.util.Log;

public class D {

    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
