/*
 * Base fragment that runs a fixed setup sequence when its view is created and undoes it in
 * onDestroy. onCreateView restores args from the saved state and builds the DI component. It then
 * lets subclasses inject a presenter and inflates the view through createView. After that it binds
 * views, attaches the presenter, registers on the RxBus, calls the subclass hooks in order, asks
 * Dexter for permissions and registers for network changes. onDestroy cancels tasks by tag,
 * detaches the presenter and unregisters from bus and receiver. The rest supplies BaseView dialogs
 * and toasts, title bar setters, bitmap helpers and static fragment switching and creation.
 */
package com.evsatix.player.base.view.impl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.extramoviespro.R;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.safewaychina.rxsynctask.RxAysnTaskManger;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.di.component.ComponentBuilder;
import com.evsatix.player.di.component.FragmentComponent;
import com.evsatix.player.di.component.AppComponent;
import com.evsatix.player.di.module.ApplicationModule;
import com.evsatix.player.listener.BackKeyFragment;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.utils.BitmapUtils;
import com.evsatix.player.widget.dialog.ConfirmDialog;
import com.evsatix.player.widget.dialog.LoadingDialog;
import com.evsatix.player.widget.dialog.ProgressDialog;
import com.evsatix.player.widget.titlebar.ITitlebar;
import com.evsatix.player.widget.titlebar.OperationListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for fragments built around a presenter of type T. The lint suppression covers the Bundle
 * constructor. When the system recreates the fragment through the no-arg constructor, args comes
 * back only through onSaveInstanceState, onCreateView and onActivityCreated.
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, BackKeyFragment, NetReceiver.NetworkListener {
    /**
     * Simple class name, used as the key for args in the saved state, as the tag for dialogs and
     * as the group handed to the task manager on destroy.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Set only by the Bundle constructor or by a restore, so it is null after the no-arg
     * constructor until a saved bundle under tag is found.
     */
    protected Bundle args;

    /**
     * Null when the layout has no R.id.app_bar view, which is why each title setter checks it
     * before use.
     */
    @Nullable
    @BindView(R.id.app_bar)
    ITitlebar mTitle;

    /**
     * Dialogs are created on first show with the application context. The progress and loading
     * ones are reset to null after hiding, while the confirm one is kept and reused.
     */
    protected ConfirmDialog confirmDialog;

    protected ProgressDialog progressDialog;

    protected LoadingDialog loadingDialog;

    protected RxAysnTaskManger taskManager;

    /**
     * Subclasses set this in injectDependencies. If it stays null, attach and detach are both
     * skipped.
     */
    protected T presenter;

    protected Bus bus;

    protected FragmentComponent component;

    protected View rootView;

    public BaseFragment() {
        super();
    }

    public BaseFragment(Bundle args) {
        this.args = args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Saved args take precedence over those from the constructor. Without a bundle under tag,
        // the current args stay.
        if (savedInstanceState != null && savedInstanceState.getBundle(tag) != null) {
            args = savedInstanceState.getBundle(tag);
        }
        // A new component is built on every onCreateView, so it is ready before injectDependencies
        // runs.
        component = ComponentBuilder.builder().appModule(new ApplicationModule())
                .appComponent(AppComponent.create()).build();
        injectDependencies();
        rootView = createView(savedInstanceState, inflater, container);
        // Binding happens before initView, so subclasses can already use bound fields such as
        // mTitle there.
        ButterKnife.bind(this, rootView);
        initView();
        // 执行Presenter初始化
        attachPresenter();
        // initData runs after the presenter is attached, so it may call the presenter.
        initData();
        // 初始化RxBus
        initRxBus();
        // init listeners
        setupListeners();
        // init Data
        setupData();
        // 其他操作
        setupOthers();
        // Permissions are requested only after all setup hooks. Below API 23 this calls
        // onPermissionsGranted at once, still inside onCreateView.
        requestPermissions();

        // Registered on every view creation and removed only in onDestroy.
        NetReceiver.register(this);

        return rootView;
    }

    /**
     * Subclasses inflate and return the root view here; it is bound by ButterKnife and returned
     * from onCreateView.
     */
    protected abstract View createView(Bundle savedInstanceState,
                                       LayoutInflater inflater, ViewGroup container);

    protected void initView() {
    }

    /**
     * Runs right after component is built, before the view is created; subclasses inject here
     * and set presenter, which is attached to this view once initView has run.
     */
    protected void injectDependencies() {
    }

    private MultiplePermissionsListener permissionListener;

    private void requestPermissions() {
        // 安卓6.0以上获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // Subclasses fill the list. If they add nothing, neither onPermissionsGranted nor
            // onPermissionsDenied is called on API 23 and above.
            collectPermissions(permissions);
            if (permissions != null && !permissions.isEmpty()) {
                permissionListener = new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // For example, a request for two permissions where only one is granted
                        // goes to onPermissionsDenied with a list holding the one denied response.
                        if (report.areAllPermissionsGranted()) {
                            onPermissionsGranted();
                        } else {
                            List<PermissionDeniedResponse> denyList = report.getDeniedPermissionResponses();
                            onPermissionsDenied(denyList);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the system request right away, without showing any rationale.
                        permissionToken.continuePermissionRequest();
                    }
                };
                // Lets a permission request already in progress report to this new listener before
                // a fresh check starts.
                Dexter.continuePendingRequestsIfPossible(permissionListener);
                Dexter.checkPermissions(permissionListener, permissions.toArray(new String[permissions.size()]));
            }
        } else {
            onPermissionsGranted();
        }
    }

    protected void onPermissionsGranted() {
    }

    protected void onPermissionsDenied(List<PermissionDeniedResponse> denyList) {
    }

    protected void onPermissionRationale(List<PermissionRequest> permissions, PermissionToken token) {
    }

    /**
     * Hook for subclasses to add permission strings; the list passed in starts empty.
     */
    protected void collectPermissions(List<String> permissions) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the restore from onCreateView, replacing args only when the saved state holds a
        // bundle under tag.
        if (savedInstanceState != null) {
            Bundle fragmentSavedState = savedInstanceState.getBundle(tag);
            if (fragmentSavedState != null) {
                args = fragmentSavedState;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        // Nothing is saved when args is null, so a recreated fragment then keeps args null.
        if (args != null) {
            saveInstanceState.putBundle(tag, args);
        }
    }

    private void attachPresenter() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    protected void initData() {
    }

    private void initRxBus() {
        // The task manager comes from a shared getInstance; onDestroy cancels its tasks by this
        // fragment's tag.
        taskManager = RxAysnTaskManger.getInstance();
        bus = RxBus.get();
        // Registration lets the bus deliver events to this fragment; onDestroy unregisters it.
        bus.register(this);
    }

    protected void setupListeners() {
    }

    protected void setupData() {
    }

    protected void setupOthers() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setTitle(String tile) {
        // Null or empty titles are ignored, so the current title stays.
        if (mTitle != null && !TextUtils.isEmpty(tile)) {
            mTitle.setTitle(tile);
        }
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        if (mTitle != null) {
            mTitle.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setBackground(Drawable dra) {
        if (mTitle != null) {
            mTitle.setBackground(dra);
        }
    }

    public void setBackgroundRes(int resId) {
        if (mTitle != null) {
            mTitle.setBackgroundResource(resId);
        }
    }

    public void setBackgroundColor(int color) {
        if (mTitle != null) {
            mTitle.setBackgroundColor(color);
        }
    }

    public void setShowTitle(boolean isShow) {
        if (mTitle != null) {
            mTitle.setDisplayShowTitleEnabled(isShow);
        }
    }

    public void setOperationListener(OperationListener listener) {
        if (mTitle != null) {
            mTitle.setOperationListener(listener);
        }
    }

    //----init view----------------------------------------------------------------------------
    @SuppressWarnings("deprecation")
    public static Drawable loadDrawable(int id, Context context) {
        // Decodes the raw resource through loadBitmap and wraps it; the BitmapDrawable(Bitmap)
        // constructor is deprecated, hence the suppression.
        return new BitmapDrawable(loadBitmap(id, context));
    }

    public static BitmapDrawable loadDrawableFromFile(String file) {
        return new BitmapDrawable(loadBitmapFromFile(file));
    }

    public static Bitmap loadBitmap(int id, Context context) {
        // Reads the whole raw resource stream through BitmapUtils, then decodes the bytes into a
        // Bitmap.
        Bitmap bitmap = BitmapUtils.toBitmap(BitmapUtils.readStream(
                context.getResources().openRawResource(id)));
        return bitmap;
    }

    public static Bitmap loadBitmapFromFile(String file) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.toBitmap(BitmapUtils.readStream(
                    new FileInputStream(new File(file))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void setImage(int id, ImageView v, Context context) {
        // Below API 14 the bitmap is decoded by hand; from 14 on the framework loads the resource
        // itself.
        if (Build.VERSION.SDK_INT < 14) {
            v.setImageBitmap(loadBitmap(id, context));
        } else
            v.setImageResource(id);
    }

    public static void setViewBackground(int id, View v, Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            v.setBackgroundDrawable(loadDrawable(id, context));
        } else
            v.setBackgroundResource(id);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(16)
    public static void setBackgroundFromFile(String file, View v) {
        if (Build.VERSION.SDK_INT < 14) {
            v.setBackgroundDrawable(loadDrawableFromFile(file));
        } else
            v.setBackground(new BitmapDrawable(file));
    }

    protected boolean isTitleEnabled() {
        return true;
    }

    //----init view----------------------------------------------------------------------------

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing through a transaction, as switchFragment does, arrives here and maps
        // to onHide or onShow.
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    protected void onHide() {
    }

    protected void onShow() {

    }

    /**
     * description：如果当前Activity是AppCompatActivity的一个子类
     * 就会存在一个actionBar，否则返回null
     */
    public ActionBar getActionBar() {
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup step is null-checked, so a destroy that happens before onCreateView ran
        // still completes.
        if (taskManager != null) {
            taskManager.cancleAllTasks(tag);
        }

        if (presenter != null) {
            presenter.detachView();
        }
        if (bus != null) {
            bus.unregister(this);
        }
        NetReceiver.unregister(this);
    }

    //与BackKeyFragment相关的操作----------------------------------
    @Override
    public boolean onBackPressed() {
        // Returns false by default; subclasses override it to report the back press as handled.
        return false;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {

    }

    //通用的操作方法----------------------------------

    @Override
    public void showConfirmDialog(String title, String message, ConfirmDialog.ConfirmDialogListner listner) {
        // The dialog is built once; the listener, title and message are replaced on every call.
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog
                    .newInstance(com.evsatix.player.PlayerApplication.getAppContext());
        }
        confirmDialog.setConfirmDialogListner(listner);
        confirmDialog.setTile(title);
        confirmDialog.setMessage(message);
        // Skipping show while the dialog is added keeps repeated calls from adding it to the
        // fragment manager twice.
        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getFragmentManager(), tag);
        }
    }

    @Override
    public void hideConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.newInstance(com.evsatix.player.PlayerApplication.getAppContext());
        }
        progressDialog.setText(text);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), tag);
        }
    }

    @Override
    public void hideProgressDialog() {
        // Dismissal waits 200 ms on the main looper. The field is then cleared, so the next
        // showProgressDialog builds a new dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
            }
        }, 200);


    }

    @Override
    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(com.evsatix.player.PlayerApplication.getAppContext());
        }
        loadingDialog.setText(text);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), tag);
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Same delayed dismissal and reset as hideProgressDialog, applied to the loading dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            }
        }, 200);


    }

    @Override
    public void showSaveDialog(final String title, final String message, final ConfirmDialog.ConfirmDialogListner listener) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog
                    .newInstance(com.evsatix.player.PlayerApplication.getAppContext());
        }
        // Wraps the caller's listener. On confirm, the dialog closes, a loading dialog shows, the
        // caller's confirm runs, and the loading dialog is hidden 500 ms later. With the 200 ms
        // delay inside hideLoadingDialog, that is about 700 ms after confirm. With a null
        // listener, confirm only closes the dialog.
        confirmDialog.setConfirmDialogListner(
                new ConfirmDialog.ConfirmDialogListner() {
                    @Override
                    public void confirm() {
                        hideConfirmDialog();
                        if (listener != null) {
                            showLoadingDialog("正在保存数据，请稍后...");
                            listener.confirm();
                            // new Handler() uses the looper of the thread that runs confirm.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoadingDialog();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void cancle() {
                        if (listener != null) {
                            listener.cancle();
                        }
                    }
                }
        );
        confirmDialog.setTile(title);
        confirmDialog.setMessage(message);
        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getFragmentManager(), tag);
        }
    }

    @Override
    public void showToast(String text) {
        // Uses the application context, not this fragment's activity.
        Toast.makeText(com.evsatix.player.PlayerApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text, int timeLength) {
        Toast.makeText(com.evsatix.player.PlayerApplication.getAppContext(), text, timeLength).show();
    }

    @Override
    public void finish() {

    }

    /**
     * 切换fragment的方式
     * <p>
     * 在指定容器中
     * <p>
     * 隐藏当前Fragment
     * <p>
     * 显示目标Fragment（未添加时先添加）
     */
    protected static void switchFragment(Fragment current, Fragment target, FragmentManager manager, int id) {
        // Does nothing without a manager, with a container id of zero or below, or when both
        // arguments are the same fragment, including both null.
        if (manager == null || id <= 0 || current == target) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // With a null target the transaction commits with no changes and current stays visible.
        if (target != null) {
            if (current != null) {
                transaction.hide(current);
                current.setUserVisibleHint(false);
            }
            if (!target.isAdded()) {
                // The fragment is added under its simple class name, the same tag that
                // findOrCreateFragment looks up.
                transaction.add(id, target, target.getClass().getSimpleName());
            } else {
                transaction.show(target);
            }
            target.setUserVisibleHint(true);
        }
        // Allowing state loss lets the switch commit even after onSaveInstanceState; the change is
        // then not kept in the saved state.
        transaction.commitAllowingStateLoss();
    }


    protected static Fragment findOrCreateFragment(Bundle savedInstanceState, FragmentManager manager, Class clazz, Bundle args) {
        // On a fresh start, or when no fragment is tagged with the class's simple name, a new one
        // is built. After recreation, the instance the manager restored is returned, so no
        // duplicate is added.
        if (savedInstanceState == null || manager.findFragmentByTag(clazz.getSimpleName()) == null) {
            return instantiateFragment(clazz, args);
        }
        return manager.findFragmentByTag(clazz.getSimpleName());
    }

    protected static Fragment instantiateFragment(Class clazz, Bundle args) {

        try {
            // The class must declare newInstance(Bundle). Passing clazz as the receiver works for
            // a static method, where the receiver is ignored.
            Method getInstanceMethod = clazz.getDeclaredMethod("newInstance", Bundle.class);
            if (!getInstanceMethod.isAccessible()) {
                getInstanceMethod.setAccessible(true);
            }
            Object object = getInstanceMethod.invoke(clazz, args);
            if (object == null) {
                throw new RuntimeException("fragment has newInstance() method");
            }
            return (Fragment) object;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and null is returned, so callers of this and
        // findOrCreateFragment can get null.
        return null;
    }

    @Override
    public void onNetworkChanged(NetworkUtils.NetworkType networkType, NetReceiver.NetState state) {
    }

}
