/*
 * Results come back through the HttpSubscriber that each call is given, not as a return value.
 */
package com.evsatix.player.account.contract;

import com.evsatix.player.listener.HttpSubscriber;

/**
 * Model of the internal login demo screen: the user's country and the installer download, both
 * reported to an HttpSubscriber.
 */
public interface SelectionView {
    void loadCountry(HttpSubscriber subscriber);

    void downloadFile(HttpSubscriber subscriber);
}
