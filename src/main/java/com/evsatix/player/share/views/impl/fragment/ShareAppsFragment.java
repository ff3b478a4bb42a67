/*
 * Shows a five-column grid of AppInfo items loaded through AppInfoPresenter, and keeps the host
 * ShareFileActivityNew informed of what is selected. The presenter is injected through the
 * component and handed to the base class. initView builds the loading HUD and the empty adapter,
 * setupListeners then hooks item toggles, and loadData asks the presenter for the list. The
 * presenter answers through showApps, showLoading and hideLoading. The selected flag is shared by
 * the toggle listener, setSelectAll and setUserVisibleHint, and it carries this page's select-all
 * state across page switches.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.bean.AppInfo;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.share.presenters.AppInfoContract;
import com.evsatix.player.share.presenters.AppInfoPresenter;
import com.evsatix.player.share.views.AppInfoView;
import com.evsatix.player.share.views.adapter.ShareAppsAdapter;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.util.List;

import javax.inject.Inject;

public class ShareAppsFragment extends BaseSharePresenterFragment<AppInfoContract> implements AppInfoView {
    private static final int DEFAULT_FLAG = Gravity.CENTER;

    @Inject
    AppInfoPresenter presenter;
    ShareAppsAdapter adapter;

    @BindView(R.id.rl_apps)
    EmptyRecyclerView erApps;
    @BindView(R.id.search_empty)
    View emptyView;

    /**
     * Set only when the attaching context is a ShareFileActivityNew; otherwise it stays null.
     */
    private ShareFileActivityNew fileActivity;
    /**
     * True when the adapter reported every app as selected, either at the last toggle or by the
     * last setSelectAll call.
     */
    private boolean selected;

    /**
     * Created in initView; showLoading, hideLoading and onBackPressed all dereference it, so they
     * must not run before initView.
     */
    private MoProgressHUD progressHud;

    public static ShareAppsFragment newInstance() {
        return new ShareAppsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareFileActivityNew) {
            fileActivity = (ShareFileActivityNew) context;
        }
    }

    @Override
    protected void injectDependencies() {
        component.injectShareAppsFragment(this);
        // The presenter field is only filled by the injection call above, so the base class has to
        // receive it after that call.
        super.presenter = presenter;
    }

    @Override
    protected View createView(Bundle inInstance, LayoutInflater inflater, ViewGroup
            container) {
        return inflater.inflate(R.layout.fragment_share_apps, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getContext());

        // The adapter starts with a null list; showApps fills it later through replaceAll.
        adapter = new ShareAppsAdapter(getContext(), null);
        // Five columns per row; the layout manager is given the application context, not the
        // fragment's.
        erApps.setLayoutManager(new GridLayoutManager(PlayerApplication.getAppContext(), 5));
        erApps.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // adapter is created in initView, so initView must run before this method or this line
        // throws NullPointerException.
        adapter.setListener(new ShareAppsAdapter.AppSelectionListener() {
            @Override
            public void onItemToggled(AppInfo app, boolean selected) {
                FragmentActivity fa = getActivity();
                // The host is looked up on every toggle, so a toggle with no activity, or with
                // another host type, changes nothing.
                if (fa != null && fa instanceof ShareFileActivityNew) {
                    ShareFileActivityNew fileActivity = (ShareFileActivityNew) fa;
                    ShareAppsFragment.this.selected = adapter.isAllSelected();
                    // The call passes the freshly recomputed all-selected flag, then the item's
                    // new state, then the app. For example, switching on the last unselected app
                    // gives updateFileSelection(true, true, app) when isAllSelected reports true.
                    fileActivity.updateFileSelection(ShareAppsFragment.this.selected, selected, app);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity fa = getActivity();
        if (fa != null && fa instanceof ShareFileActivityNew) {
            ShareFileActivityNew fileActivity = (ShareFileActivityNew) fa;
            // When the page is hidden, select-all is forced off; when it is shown, it takes this
            // page's flag, so a fully selected page shows select-all checked again. The send
            // layout is made visible in both cases.
            fileActivity.setSelectAll(!isVisibleToUser ? false : selected);
            fileActivity.setSendLayoutVisible(true);
        }
    }

    @Override
    protected void loadData() {
        presenter.loadAppInfos();
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        adapter.replaceAll(apps);
        // The empty view is linked only once data has arrived, and it is linked again after each
        // replaceAll.
        erApps.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        // If the HUD is already showing, nothing happens, so repeated loading calls don't show it
        // a second time.
        if (!progressHud.isShow()) {
            progressHud.showLoading(getString(R.string.loading));
        }
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }

    @Override
    public boolean onBackPressed() {
        // If the HUD consumes the press (onPressBack returns true), this returns false and the
        // base handling is skipped; otherwise the base class decides.
        return progressHud.onPressBack() ? false :
                super.onBackPressed();
    }

    @Override
    public void setSelectAll(boolean selected) {
        // The adapter changes first, so getSelectedApps already reflects the new state when the
        // host is told.
        adapter.selectAll(selected);
        FragmentActivity fa = getActivity();
        if (fa != null && fa instanceof ShareFileActivityNew) {
            ShareFileActivityNew fileActivity = (ShareFileActivityNew) fa;
            fileActivity.selectFileList(selected, adapter.getSelectedApps());
        }
        // The flag is stored even when no ShareFileActivityNew host is found.
        this.selected = selected;
    }

    @Override
    public void clearSelection() {
        // Only the adapter is cleared here; the selected flag and the host activity keep their
        // previous state.
        adapter.selectAll(false);
    }
}
