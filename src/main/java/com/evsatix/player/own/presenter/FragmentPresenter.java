/*
 * One void command, with no arguments and no return value.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads the downloads not finished yet.
 */
public interface FragmentPresenter extends BasePresenter {

    void loadList();
}
