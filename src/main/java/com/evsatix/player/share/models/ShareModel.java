package com.evsatix.player.share.models;

/**
 * Model of the share screens' base presenter; it has no methods.
 */
public interface ShareModel {
}
