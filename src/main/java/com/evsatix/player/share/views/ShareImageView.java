package com.evsatix.player.share.views;

/**
 * Picker screens for the videos or images of one folder.
 */
public interface ShareImageView extends SendFileView {
}
