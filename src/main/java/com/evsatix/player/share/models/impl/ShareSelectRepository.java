/*
 * Has no fields or methods beyond its @Inject constructor, which lets Dagger construct it and
 * provide it as a ShareSelectModel.
 */
package com.evsatix.player.share.models.impl;

import com.evsatix.player.share.models.ShareSelectModel;

import javax.inject.Inject;

/**
 * Model of the private-video sharing screens; the pattern check and the folder list are the
 * private space's own models' work.
 */
public class ShareSelectRepository implements ShareSelectModel {

    @Inject
    public ShareSelectRepository() {
    }
}
