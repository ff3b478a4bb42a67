package com.evsatix.player.share.models;

/**
 * Model of the send screen, where the sender links to a receiver. The screen's work is done by
 * the file-share engine, so it has no methods.
 */
public interface LinkModel {
}
