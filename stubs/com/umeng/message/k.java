// Stand-in for umeng push's UmengMessageHandler under its obfuscated name com.umeng.message.k:
// k(context, message) is getNotification. No message ever arrives; the default builds none.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.b.C;

public class k {

    public Notification k(Context context, C message) {
        return null;
    }
}
