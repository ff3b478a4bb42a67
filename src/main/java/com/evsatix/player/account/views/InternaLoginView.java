/*
 * The screen's only callback takes a plain text string.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The internal login demo screen; it shows the presenter's messages.
 */
public interface InternaLoginView extends BaseView {
    void showMessage(String message);
}
