package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;

/**
 * The static share help page.
 */
public interface ShareHelpView extends BaseView {
}
