package com.evsatix.player.share.models;

/**
 * Model of the share help page; it has no methods.
 */
public interface ShareTargetModel {
}
