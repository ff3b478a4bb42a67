/*
 * Shows the fragment_share_words layout, with an injected ShareDevicePresenter handed to
 * BaseFragment as its presenter. The two selection callbacks are accepted but do nothing.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.share.presenters.WordsPresenter;
import com.evsatix.player.share.presenters.ShareDevicePresenter;
import com.evsatix.player.share.views.WordsView;

import javax.inject.Inject;

public class ShareWordsFragment extends BaseFragment<WordsPresenter> implements WordsView {

    @Inject
    ShareDevicePresenter presenter;

    public static ShareWordsFragment newInstance() {
        return new ShareWordsFragment();
    }

    @Override
    protected void injectDependencies() {
        // Fills the injected field first; the next line then copies it into the base class's
        // presenter field, which this field hides.
        component.injectShareMenuFragment(this);
        super.presenter = presenter;
    }

    @Override
    protected View createView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_share_words, container, false);
    }

    /**
     * Left empty, so select-all and clear-selection calls from the host have no effect on this
     * screen.
     */
    @Override
    public void setSelectAll(boolean isOpen) {

    }

    @Override
    public void clearSelection() {

    }
}
