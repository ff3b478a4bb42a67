package com.evsatix.player.own.models;

/**
 * Model of the account centre tab; the tab reads its data through other models.
 */
public interface CenterModel {
}
