package com.evsatix.player.base.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.PlayerApplication;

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
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void savePreference(String file, String key, Object value) {
        SharedPreferences.Editor editor = PlayerApplication.getAppContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
