/*
 * Has no state or methods; its @Inject constructor exists only so Dagger can build it.
 */
package com.evsatix.player.share.models.impl;

import javax.inject.Inject;

/**
 * Model of the image and video picker screens; the files come in with the screen's intent.
 */
public class SelectFolderModel {

    @Inject
    public SelectFolderModel() {
    }
}
