/*
 * Implemented by ActivityBanner and ViewBanner; banner code reads both methods to place and
 * inflate a banner.
 */
package com.evsatix.player.widget.adbanner;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Where an ad banner is shown: the frame it is added to and the context it inflates with.
 * BaseADBanner casts the root view to a FrameLayout.
 */
public interface Banner {

    ViewGroup getRootView();

    Context getContext();
}
