package com.evsatix.player.share.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.share.views.impl.BaseShareView;

/**
 * Files ("words") tab of the send screen.
 */
public interface WordsView extends BaseView, BaseShareView {
}
