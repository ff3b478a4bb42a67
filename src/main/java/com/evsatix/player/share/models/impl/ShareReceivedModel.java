/*
 * Has no state or methods; its @Inject constructor exists only so Dagger can build it.
 */
package com.evsatix.player.share.models.impl;

import javax.inject.Inject;

/**
 * Model of the receive screen; joining a sender is the file-share engine's work.
 */
public class ShareReceivedModel {

    @Inject
    public ShareReceivedModel() {
    }
}
