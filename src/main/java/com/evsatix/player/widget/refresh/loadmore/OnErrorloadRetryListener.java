/*
 * Single-method callback run when a retry of a failed page load is requested.
 */
package com.evsatix.player.widget.refresh.loadmore;

import android.view.View;

/**
 * Told when the user taps the footer of a list whose last load-more failed.
 */
public interface OnErrorloadRetryListener {
    void onRetry(View view);
}
