package com.evsatix.player.share.models;

/**
 * Model of the send picker's "files" tab; it has no methods.
 */
public interface ShareDeviceModel {
}
