package com.evsatix.player.share.views;

/**
 * The apps grid adapter as its presenter's view; nothing is asked of it.
 */
public interface ShareView {
}
