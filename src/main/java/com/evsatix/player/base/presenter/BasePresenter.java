/*
 * Declares the lifecycle and preference calls screens make on any presenter.
 */
package com.evsatix.player.base.presenter;

import com.evsatix.player.base.view.BaseView;

/**
 * Contract every presenter offers its screen. Screen contracts extend it; BaseActivity and
 * BaseFragment attach themselves after creation and detach on destroy.
 */
public interface BasePresenter {

    /**
     * Takes the view as BaseView; implementations narrow it to their own view type.
     */
    void attachView(BaseView view);

    void detachView();

    /**
     * Stores one value (boolean, int or text) in the named preferences file.
     */
    void savePreference(String file, String key, Object value);
}
