/*
 * Generic presenter base over a view type V and a model type M, implementing the contract's
 * attach, detach and preference calls on the app's SharedPreferences.
 */
package com.evsatix.player.base.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.base.view.BaseView;

/**
 * Base of the presenters: holds the model handed to the constructor and the attached view.
 * view is null before attachView and after detachView, so callbacks that may arrive late check
 * it.
 */
public abstract class BasePresenter<V, M> implements com.evsatix.player.base.presenter.BasePresenter {

    protected V view;

    protected M model;

    public BasePresenter(M model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        // The cast is unchecked because V is erased; a view of the wrong type fails only when a V
        // method is used.
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Booleans and ints are stored as such, anything else as its text.
     */
    @Override
    public void savePreference(String file, String key, Object value) {
        SharedPreferences.Editor editor = preferences(file).edit();
        // Example: a Long 5 is neither Boolean nor Integer, so it is stored as the text "5" and
        // must be read back as a string.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background; reads in this process see the value at once.
        editor.apply();
    }

    protected boolean getBoolean(String file, String key, boolean defValue) {
        return preferences(file).getBoolean(key, defValue);
    }

    protected int getInt(String file, String key, int defValue) {
        return preferences(file).getInt(key, defValue);
    }

    private static SharedPreferences preferences(String file) {
        return PlayerApplication.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
