/*
 * Has no fields or methods beyond its @Inject constructor, which lets Dagger provide it as a
 * ShareModel.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareModel;

import javax.inject.Inject;

/**
 * Model of the share screens' base presenter; it holds no data of its own.
 */
public class ShareRepository implements ShareModel {

    @Inject
    public ShareRepository() {
    }
}
