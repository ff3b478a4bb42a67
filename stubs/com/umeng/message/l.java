// Stand-in for umeng push's UmengNotificationClickHandler under its obfuscated name
// com.umeng.message.l: g(context, message) is dealWithCustomAction, which does nothing by default.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.C;

public class l {

    public void g(Context context, C message) {
    }
}
