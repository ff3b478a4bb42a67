// Stand-in for umeng push's PushAgent under its obfuscated name com.umeng.message.h: a(context)
// is getInstance, b(name) setResourcePackageName, a(flag) setDebugMode, a(k) setMessageHandler,
// b(l) setNotificationClickHandler, c() getTagManager, a(D) register. It accepts the calls,
// registers with no push server and so delivers no message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.e.B;

public class h {
    private static final h instance = new h();
    private final B tagManager = new B();

    public static h a(Context context) {
        return instance;
    }

    public void b(String resourcePackageName) {
    }

    public void a(boolean debugMode) {
    }

    public void a(k messageHandler) {
    }

    public void b(l notificationClickHandler) {
    }

    public B c() {
        return tagManager;
    }

    public void a(D registerCallback) {
    }
}
