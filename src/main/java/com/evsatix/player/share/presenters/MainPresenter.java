/*
 * Declares the share home page's five calls: three load data for display, and two record that the
 * user has looked at file types.
 */
package com.evsatix.player.share.presenters;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * Share home page: received counts per type, the sent summary and the "new" marks. Types are the
 * share file types (1 app, 2 video, 3 music, 4 image, 5 contact, 6 file).
 */
public interface MainPresenter extends BasePresenter {
    void loadReceivedCounts();

    /**
     * Takes no type argument, unlike loadByType, so it always covers the whole summary at once.
     */
    void loadReceivedSum();

    /**
     * Reloads the "new" marks.
     */
    void loadDefaultSum();

    /**
     * Marks one type as seen.
     */
    void loadByType(int type);

    /**
     * Marks the "others" types (1, 5, 6) as seen.
     */
    void loadDefaultSelection();
}
