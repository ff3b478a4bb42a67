/*
 * Waits to load a tab until its view exists and it is the visible page. onViewCreated and
 * setUserVisibleHint both call the same gate, and whichever of them comes last gets through it.
 * checkPermissionAndLoad therefore runs at most once per fragment instance. Subclasses override
 * loadData, or override checkPermissionAndLoad when a permission must come first.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.os.Bundle;
import android.view.View;

import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.share.views.impl.BaseShareView;

/**
 * A tab of the send screen (apps, videos, music, images, contacts). A tab loads its list the
 * first time it is shown, not when the pager merely creates it, so a permission it needs is
 * asked for only on the tab that needs it.
 */
public abstract class BaseSharePresenterFragment<P extends BasePresenter> extends BaseFragment<P>
        implements BaseShareView {

    /**
     * Set once loadData has run. Tabs that ask for a permission first load on their own and
     * leave it false until then.
     */
    protected boolean loaded;

    /**
     * Guards the one call to checkPermissionAndLoad. It is never reset, so a view recreated for
     * the same fragment passes the gate without loading again.
     */
    private boolean started;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startWhenShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        startWhenShown();
    }

    private void startWhenShown() {
        // Both conditions are needed: the hint can turn true while getView() is still null, and a
        // view also exists for pages the pager only prepares.
        if (!started && getView() != null && getUserVisibleHint()) {
            started = true;
            checkPermissionAndLoad();
        }
    }

    /**
     * Called once, when the tab is first shown. Tabs that need a permission check it here.
     */
    protected void checkPermissionAndLoad() {
        loadData();
        loaded = true;
    }

    protected void loadData() {
    }
}
