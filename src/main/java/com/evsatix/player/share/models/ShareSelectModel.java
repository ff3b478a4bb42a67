package com.evsatix.player.share.models;

/**
 * Model of the private-video sharing screens (pattern check, folder list); their work is done
 * by the private space's own models, so it has no methods.
 */
public interface ShareSelectModel {
}
