/*
 * A stateless model with only an injectable constructor and no methods of its own.
 */
package com.evsatix.player.own.models.impl;

import com.evsatix.player.own.models.ServerInfoModel;

import javax.inject.Inject;

/**
 * Model of the server list screen.
 */
public class ServerInfoRepository implements ServerInfoModel {

    @Inject
    public ServerInfoRepository() {
    }
}
