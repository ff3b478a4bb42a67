package com.evsatix.player.share.presenters;

/**
 * Picker screens (videos of a folder, images of a folder): send the picked files.
 */
public interface SelectVideosPresenter extends SendFileContract {
}
