package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;

/**
 * ShareDataPresenter's view; nothing is asked of it.
 */
public interface ShareDataView extends BaseView {
}
