/*
 * Click listener that forwards each click on its view to the activity's onLoginClick, passing the
 * clicked view through.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;

final class InternaLoginClickListener implements View.OnClickListener {
    private final IInternaLoginActivity activity;

    /**
     * The constructor is private, so instances come only from the two static factories, which both
     * wrap the given activity.
     */
    private InternaLoginClickListener(
            IInternaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLoginClick(view);
    }

    public static View.OnClickListener create(
            IInternaLoginActivity activity) {
        return new InternaLoginClickListener(activity);
    }

    private static View.OnClickListener createForHelper(
            IInternaLoginActivity activity) {
        return new InternaLoginClickListener(activity);
    }
}
