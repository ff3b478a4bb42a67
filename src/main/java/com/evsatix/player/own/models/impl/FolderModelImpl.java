/*
 * An empty model with only an injectable no-argument constructor; it keeps no state.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.own.models.FolderModel;

import javax.inject.Inject;

/**
 * Model of the folder selection.
 */
public class FolderModelImpl implements FolderModel {

    @Inject
    public FolderModelImpl() {
    }
}
