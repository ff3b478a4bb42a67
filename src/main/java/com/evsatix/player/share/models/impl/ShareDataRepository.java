/*
 * Has no fields or methods beyond its @Inject constructor, which lets Dagger provide it as a
 * ShareDataModel.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareDataModel;

import javax.inject.Inject;

/**
 * Model of the share data screen; it holds no data of its own.
 */
public class ShareDataRepository implements ShareDataModel {

    @Inject
    public ShareDataRepository() {
    }
}
