/*
 * Empty injectable CenterModel; its @Inject constructor lets Dagger build it.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.own.models.CenterModel;

import javax.inject.Inject;

/**
 * Model of the account centre tab.
 */
public class CenterModelImpl implements CenterModel {

    @Inject
    public CenterModelImpl() {
    }
}
