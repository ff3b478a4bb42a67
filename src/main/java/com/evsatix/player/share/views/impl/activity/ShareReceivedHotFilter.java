/*
 * Wraps ShareReceivedActivityNew.tryConnect as an RxJava Func1: the ShapHot fixed at creation is
 * passed along with each emitted Boolean flag, and tryConnect's result is returned as the mapped
 * value. The function keeps a strong reference to the activity for as long as it lives.
 */
package com.evsatix.player.share.views.impl.activity;

import com.evsatix.fileshare.protocol.model.ShapHot;

import rx.functions.Func1;

final class ShareReceivedHotFilter
        implements Func1
{
    private final ShareReceivedActivityNew activity;
    private final ShapHot hot;

    private ShareReceivedHotFilter(ShareReceivedActivityNew activity, ShapHot hot)
    {
        this.activity = activity;
        this.hot = hot;
    }

    public static Func1 create(ShareReceivedActivityNew activity, ShapHot hot)
    {
        return new ShareReceivedHotFilter(activity, hot);
    }

    private static Func1 createPrivate(ShareReceivedActivityNew activity, ShapHot hot)
    {
        return new ShareReceivedHotFilter(activity, hot);
    }

    // Passes the captured hotspot and the emitted flag to the activity
    @Override
    public Object call(Object flag)
    {
        return activity.tryConnect(hot, (Boolean) flag);
    }
}
