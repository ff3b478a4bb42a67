/*
 * Has no fields or methods beyond its @Inject constructor, which lets Dagger provide it as a
 * ShareTargetModel.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareTargetModel;

import javax.inject.Inject;

/**
 * Model of the share help page, a static page.
 */
public class ShareTargetModelProvider implements ShareTargetModel {

    @Inject
    public ShareTargetModelProvider() {
    }
}
