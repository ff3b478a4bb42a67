/*
 * Has no state or methods; its @Inject constructor exists only so Dagger can build it.
 */
package com.evsatix.player.share.models.impl;

import javax.inject.Inject;

/**
 * Model of the videos picked inside a folder; the folder's videos come in with the screen's
 * intent.
 */
public class SelectVideosModel {

    @Inject
    public SelectVideosModel() {
    }
}
