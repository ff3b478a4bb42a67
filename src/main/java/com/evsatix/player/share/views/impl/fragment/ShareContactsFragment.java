/*
 * Lists the device's contacts so the user can pick them for sharing, loading only once
 * WRITE_CONTACTS is held. Injection sets the presenter, initView builds an empty adapter, and
 * checkPermissionAndLoad either requests the permission, shows a settings dialog, or asks the
 * presenter to load. The presenter answers through showContacts, showLoading and hideLoading.
 * Selection changes go to the host ShareFileActivityNew, and the selectAll field carries the last
 * state between toggles, setSelectAll and visibility changes. The permissionRequested flag keeps
 * onResume from starting a second load after checkPermissionAndLoad has already started one.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.extramoviespro.R;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.presenters.ContactContract;
import com.evsatix.player.share.models.sharefilesscan.entity.ShareContactItem;
import com.evsatix.player.share.presenters.ContactPresenter;
import com.evsatix.player.share.views.ContactView;
import com.evsatix.player.share.views.adapter.ShareContactsAdapter;
import com.evsatix.player.share.views.impl.activity.ShareFileActivityNew;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class ShareContactsFragment extends BaseSharePresenterFragment<ContactContract> implements ContactView {

    @BindView(R.id.rl_contacts)
    EmptyRecyclerView contacts;
    @BindView(R.id.search_empty)
    View emptyView;

    @Inject
    ContactPresenter contactsPresenter;

    private MoProgressHUD progressHud;
    private ShareContactsAdapter contactsAdapter;
    /**
     * Last select-all state. It is refreshed on every row toggle and every setSelectAll call, and
     * is handed to the host when this page becomes visible.
     */
    private boolean selectAll;
    /**
     * Set when checkPermissionAndLoad starts a load so that onResume skips its own load, and
     * cleared again when the permission is denied.
     */
    private boolean permissionRequested;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0x12;

    public static ShareContactsFragment newInstance() {
        return new ShareContactsFragment();
    }

    /**
     * Injection fills contactsPresenter, which then becomes the base class's presenter; swapping
     * the two lines would store null, the field's default before injection.
     */
    @Override
    protected void injectDependencies() {
        this.component.injectShareContactsFragment(this);
        this.presenter = contactsPresenter;
    }

    @Override
    protected View createView(@Nullable Bundle savedInstanceState, LayoutInflater inflater, @Nullable ViewGroup container) {
        View view=inflater.inflate(R.layout.fragment_share_contacts, container, false);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        progressHud = new MoProgressHUD(getContext());
        contacts.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; showContacts fills it once the presenter has loaded.
        contactsAdapter = new ShareContactsAdapter(null);
        contacts.setAdapter(contactsAdapter);
    }

    /**
     * Handles the answer to the WRITE_CONTACTS request and either loads the contacts or records
     * the denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_PERMISSION:
                if (grantResults!=null&&grantResults.length>0){
                    for (int i =0;i<grantResults.length;i++){
                        // Any result other than 0 (granted) counts as a possible denial, but the
                        // method only stops if WRITE_CONTACTS itself is still missing. For
                        // example, grantResults {-1} with the permission absent shows the toast
                        // and returns without loading.
                        if (grantResults[i]!=0){
                            if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)){
                                Toast.makeText(getActivity(), getString(R.string.no_share_contacts_premission), Toast.LENGTH_LONG).show();
                                // Marks the one-time request as used, so the next
                                // checkPermissionAndLoad shows the settings dialog instead of
                                // asking again.
                                PermissionConfig.setFirstContactsPermission(true);
                                permissionRequested = false;
                                return;
                            }
                        }
                    }
                }
                // Reached when every result is granted, when WRITE_CONTACTS is held anyway, or
                // when grantResults is empty.
                presenter.loadContacts(new WeakReference<Activity>(getActivity()));
                break;
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        contactsAdapter.setListener(new ShareContactsAdapter.ContactSelectionListener() {
            @Override
            public void onItemToggled(ShareContactItem item, boolean checked) {
                FragmentActivity activity=getActivity();
                if (activity!=null&&activity instanceof ShareFileActivityNew){
                    ShareFileActivityNew sfan= (ShareFileActivityNew )activity;
                    // selectAll is taken from the adapter after the toggle, so checking the last
                    // unchecked row sends true and unchecking any row sends false.
                    selectAll = contactsAdapter.isAllSelected();
                    sfan.updateFileSelection(selectAll, checked, item);
                }
            }
        });
    }

    /**
     * When the page is shown, the host gets the remembered select-all state; when it is hidden,
     * the host gets false. The send layout is made visible in both cases.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity activity=getActivity();
        if (activity!=null&&activity instanceof ShareFileActivityNew){
            ShareFileActivityNew sfan= (ShareFileActivityNew )activity;
            sfan.setSelectAll(isVisibleToUser ? selectAll : Boolean.FALSE);
            sfan.setSendLayoutVisible(Boolean.TRUE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return with the permission already held, for example after granting it in the
        // settings screen. It loads only if checkPermissionAndLoad has not started a load and the
        // base class's loaded flag is unset.
        if (PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_CONTACTS)&&!permissionRequested&&!loaded){
            presenter.loadContacts(new WeakReference<Activity>(getActivity()));
        }
    }

    /**
     * Without WRITE_CONTACTS, this either starts the system request or shows a two-button dialog
     * whose second button opens this app's settings page. With the permission, it loads straight
     * away and sets permissionRequested.
     */
    @Override
    protected void checkPermissionAndLoad() {
        if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_CONTACTS)) {
            // Ask for the permission while the denied flag is unset; afterwards offer the app settings instead
            if (!PermissionConfig.getFirstContactsPermission())
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CONTACTS}, REQUEST_PERMISSION);
            else if (!progressHud.isShow())
                progressHud.showTwoButton(getString(R.string.no_share_contacts_premission), getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getContext(), getText(R.string.no_share_contacts_premission), Toast.LENGTH_LONG).show();
                                progressHud.dismiss();
                            }
                        }, getString(R.string.request_write_setting), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAppSettings();
                                progressHud.dismiss();
                            }
                        });
            // The placeholder is attached here as well, because no contacts will arrive while the
            // permission is missing.
            contacts.setEmptyView(emptyView);

        } else {
            presenter.loadContacts(new WeakReference<Activity>(getActivity()));
            permissionRequested = true;
        }
    }


    /**
     * Opens this app's details screen in the system settings so the user can grant the permission
     * by hand.
     */
    private void openAppSettings() {
        try {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From SDK 9 the details action with a package URI is used; below that, the older
            // InstalledAppDetails component is named directly, with the package name in an extra.
            if (Build.VERSION.SDK_INT >= 9) {
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                i.setAction(Intent.ACTION_VIEW);
                i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                i.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
            }
            startActivity(i);
        } catch (Exception ex) {
            // A failure to start the screen, such as no matching activity, is printed and
            // swallowed, so the dialog's dismiss still runs.
            ex.printStackTrace();
        }

    }

    /**
     * Updates the adapter first, then sends the host the full contact list with the new flag, and
     * stores the flag for later visibility changes.
     */
    @Override
    public void setSelectAll(boolean selectAll) {
        contactsAdapter.selectAll(selectAll);
        FragmentActivity activity=getActivity();
        if (activity!=null&&activity instanceof ShareFileActivityNew){
            ShareFileActivityNew sfan= (ShareFileActivityNew )activity;
            sfan.selectFileList(selectAll,contactsAdapter.getContacts());
        }
        this.selectAll = selectAll;
    }

    @Override
    public void clearSelection() {
        contactsAdapter.selectAll(false);
    }

    @Override
    public void showContacts(List<ShareContactItem> contactItems) {
        // The whole list is replaced with the presenter's result, and the placeholder view is
        // attached to the list.
        contactsAdapter.replaceAll(contactItems);
        contacts.setEmptyView(emptyView);
    }

    @Override
    public void showLoading() {
        if (!progressHud.isShow())
            progressHud.showLoading(getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        progressHud.dismiss();
    }
}
