/*
 * Has no fields or methods beyond its @Inject constructor, which lets Dagger provide it as a
 * ShareDeviceModel.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareDeviceModel;

import javax.inject.Inject;

/**
 * Model of the send picker's "files" tab; it holds no data of its own.
 */
public class ShareDeviceModelImpl implements ShareDeviceModel {

    @Inject
    public ShareDeviceModelImpl() {
    }
}
