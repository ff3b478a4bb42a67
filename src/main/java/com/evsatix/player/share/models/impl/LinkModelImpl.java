/*
 * An empty model with only an injectable no-argument constructor, which LinkModelFactory calls.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.LinkModel;

import javax.inject.Inject;

/**
 * Model of the send screen; the linking itself is the file-share engine's.
 */
public class LinkModelImpl implements LinkModel {

    @Inject
    public LinkModelImpl() {
    }
}
