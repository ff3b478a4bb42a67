package com.evsatix.player.share.models;

/**
 * Model of the share data screen; it has no methods.
 */
public interface ShareDataModel {
}
