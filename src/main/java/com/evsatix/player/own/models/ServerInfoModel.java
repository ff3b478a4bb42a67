package com.evsatix.player.own.models;

/**
 * Model of the server list; ServerInfoPresenter loads it through ServerInfoModelData.
 */
public interface ServerInfoModel {
}
