package com.evsatix.player.player.presenter;

import dagger.internal.Factory;

/**
 * A single-instance factory: create returns the one enum constant, whose get builds a new
 * ShortUrlPresenter on every call.
 */
public enum ShortUrlPresenterFactory implements Factory<ShortUrlPresenter> {
    INSTANCE;

    @Override
    public ShortUrlPresenter get() {
        return new ShortUrlPresenter();
    }

    public static Factory<ShortUrlPresenter> create() {
        return INSTANCE;
    }
}
