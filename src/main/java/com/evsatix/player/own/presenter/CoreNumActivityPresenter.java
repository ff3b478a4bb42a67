/*
 * loadList returns nothing; the implementation has to pass its results on rather than return them.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Loads the choices of the concurrent-downloads picker.
 */
public interface CoreNumActivityPresenter extends BasePresenter {

    void loadList();
}
