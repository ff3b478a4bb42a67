/*
 * Base for the app's activities. onCreate runs a fixed setup sequence and then calls the hooks
 * subclasses override, in this order: initLayout, injectDependencies, onActivityCreate, initViews,
 * initData, initListeners, loadData, then a runtime permission request. A static map keyed by
 * simple class name holds weak references to every activity that completes setup. The finish
 * helpers, recreateAll and isActivityOpen read that map, and finish removes entries from it. Each
 * instance also serves as the BaseView of its presenter, attached after injection and detached in
 * onDestroy, and offers dialog, toast and page-state helpers. Static helpers load bitmaps, swap
 * fragments in a container and create fragments through a static newInstance(Bundle).
 */
package com.evsatix.player.base.view.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.extramoviespro.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pushad.sdk.PushAdListener;
import com.pushad.sdk.PushAdLoader;
import com.pushad.sdk.PushSdk;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evsatix.task.TaskManager;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.advertisement.utils.InterstitialAdManager;
import com.evsatix.player.base.presenter.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.di.component.AppInjector;
import com.evsatix.player.di.component.AppComponent;
import com.evsatix.player.di.module.ActivityModule;
import com.evsatix.player.di.module.ApplicationModule;
import com.evsatix.player.utils.BitmapUtils;
import com.evsatix.player.utils.PageStateHelper;
import com.evsatix.player.widget.dialog.ConfirmDialog;
import com.evsatix.player.widget.dialog.LoadingDialog;
import com.evsatix.player.widget.dialog.ProgressDialog;
import com.evsatix.player.widget.titlebar.ITitlebar;
import com.evsatix.player.widget.titlebar.OperationListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity
        implements View.OnClickListener, BaseView {
    private static final String linearLayoutName = "LinearLayout";
    private static final String frameLayoutName = "FrameLayout";
    private static final String relativeLayoutName = "RelativeLayout";
    /**
     * Registry of live activities keyed by getClass().getSimpleName(). Two instances of one class
     * share a key, so the later put replaces the earlier entry. Values are weak references, so an
     * entry can outlive its activity, and get() on it then returns null.
     */
    public static ConcurrentHashMap<String, WeakReference<Activity>> activeActivities;
    public Tracker tracker;

    static {
        activeActivities = new ConcurrentHashMap();
    }

    /**
     * Simple class name. It is the fragment tag for every dialog shown here and the key passed to
     * statsManager.cancel in onDestroy.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Filled from R.id.app_bar by ButterKnife.bind in onCreate when the layout contains that view,
     * otherwise null; every title bar setter below checks for null first.
     */
    @Nullable
    @BindView(R.id.app_bar)
    ITitlebar mTitle;
    protected LayoutInflater layoutInflater;
    protected Bundle savedInstanceState;
    /**
     * Each dialog is created on its first show and reset to null by its hide method or button
     * callback, so a later show builds a fresh instance.
     */
    protected ConfirmDialog confirmDialog;
    protected ProgressDialog progressDialog;
    protected LoadingDialog loadingDialog;
    protected TaskManager statsManager;
    protected WeakReference<FragmentManager> fragmentManagerRef;
    protected Bus bus;
    protected TextView titleView;
    /**
     * A presenter assigned here by injectDependencies gets this view attached in onCreate and
     * detached in onDestroy.
     */
    protected T basePresenter;
    /**
     * Built anew in every onCreate before initLayout, so it is ready when injectDependencies runs.
     */
    protected AppInjector activityComponent;
    protected PageStateHelper pageStateHelper;
    /**
     * Kept between permission requests so a pending request can be resumed with the same listener.
     */
    private MultiplePermissionsListener permissionListener;
    /**
     * Wraps the bitmap decoded by loadBitmap, so the raw resource must contain encoded image
     * bytes.
     */
    public static Drawable loadDrawable(int resource, Context context) {
        BitmapDrawable bMap = new BitmapDrawable(loadBitmap(resource, context));
        return bMap;
    }

    /**
     * A missing file yields a drawable around the null bitmap that loadBitmapFromFile returns.
     */
    public static BitmapDrawable loadDrawableFromFile(String pathName) {
        BitmapDrawable bMap = new BitmapDrawable(loadBitmapFromFile(pathName));
        return bMap;
    }

    /**
     * Reads the whole raw resource stream with BitmapUtils.readStream and decodes the bytes with
     * toBitmap.
     */
    public static Bitmap loadBitmap(int resource, Context context) {
        return BitmapUtils.toBitmap(BitmapUtils.readStream(context.getResources().openRawResource(resource)));
    }

    /**
     * Returns null when the file cannot be opened; the stack trace is printed and callers receive
     * the null.
     */
    public static Bitmap loadBitmapFromFile(String pathName) {
        Bitmap bMap = null;
        try {
            bMap = BitmapUtils.toBitmap(BitmapUtils.readStream(new FileInputStream(new File(pathName))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bMap;
    }



    /**
     * Below API 14 the bitmap is decoded here and set directly; from API 14 on, the view resolves
     * the resource id itself.
     */
    public static void setImageFromRes(int resourceId, ImageView imageView,
                                       Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            imageView.setImageBitmap(loadBitmap(resourceId, context));
        } else {
            imageView.setImageResource(resourceId);
        }
    }

    public static void setBackgroundFromRes(int resourceId,
                                            View view, Context context) {
        if (Build.VERSION.SDK_INT < 14) {
            view.setBackgroundDrawable(loadDrawable(resourceId, context));
        } else {
            view.setBackgroundResource(resourceId);
        }
    }

    /**
     * From API 14 on, the BitmapDrawable(String) constructor decodes the path. The annotation
     * marks the API 16 call to View.setBackground.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundFromFile(String pathName,
                                             View view) {
        if (Build.VERSION.SDK_INT < 14) {
            view.setBackgroundDrawable(loadDrawableFromFile(pathName));
        } else {
            view.setBackground(new BitmapDrawable(pathName));
        }
    }

    /**
     * view is still null when it is checked, so this always returns the superclass result.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (null == view) {
            view = super.onCreateView(name, context, attrs);
        }
        return view;
    }

    /**
     * Requests the permissions supplied by collectPermissions and reports the outcome through
     * onPermissionsGranted or onPermissionsDenied. On API 23 and later, an empty list ends the
     * call without calling either hook. Below API 23, onPermissionsGranted runs at once because
     * permissions are granted at install.
     */
    private void getFolderName() {

        // A listener left from an earlier call is first handed any pending Dexter request to
        // resume.
        if (permissionListener != null) {
            Dexter.continuePendingRequestsIfPossible(permissionListener);
        }
        if (Build.VERSION.SDK_INT >= 23) {

            List<String> permissions = new ArrayList<>();
            collectPermissions(permissions);

            if (permissions == null || permissions.isEmpty()) {
                return;
            }


            permissionListener = new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {

                    // Counts as granted only when every requested permission was granted; a single
                    // denial sends the list of denied responses to onPermissionsDenied.
                    if (report.areAllPermissionsGranted()) {
                        onPermissionsGranted();

                    } else {
                        List<PermissionDeniedResponse> permissionDeniedResponses = report.getDeniedPermissionResponses();
                        onPermissionsDenied(permissionDeniedResponses);

                    }

                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Keep asking for permission until granted
                    token.continuePermissionRequest();

                }
            };
            // Dexter handles one request at a time, so while one is in progress the new listener
            // joins it instead of starting a second check.
            if (Dexter.isRequestOngoing()) {
                Dexter.continuePendingRequestsIfPossible(permissionListener);
            } else {
                Dexter.checkPermissions(permissionListener, permissions);
            }
        } else {


            onPermissionsGranted();
        }
    }

    /**
     * No-op by default. It is also called straight away on devices below API 23, where nothing is
     * asked.
     */
    protected void onPermissionsGranted() {
    }

    protected void onPermissionsDenied(List<PermissionDeniedResponse> permissionDeniedResponses) {
    }

    protected void onPermissionRationale(List<PermissionRequest> permissions, PermissionToken token) {
    }

    /**
     * Subclasses add the permission names to request to the empty list passed in; leaving it empty
     * skips the request on API 23 and later.
     */
    protected void collectPermissions(List<String> permissions) {
    }

    /**
     * When this returns true, the activity never enters activeActivities, so the finish helpers,
     * recreateAll and isActivityOpen do not see it.
     */
    protected Boolean isInitSkipped(){return false;}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume sends a screen hit whether or not the steps below run.
        tracker = ((PlayerApplication) getApplication()).getTracker();
        // Returning true skips all steps below: no registry entry, no bus registration and no
        // presenter.
        if(isInitSkipped())return;
        // Window features must be requested before content is set, so this comes ahead of
        // initLayout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        activeActivities.put(getClass().getSimpleName(), new WeakReference<Activity>(this));
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fragmentManagerRef = new WeakReference<FragmentManager>(getSupportFragmentManager());
        this.savedInstanceState = savedInstanceState;
        activityComponent = AppComponent.builder()
                .setApplicationModule(new ApplicationModule())
                .setActivityModule(new ActivityModule()).build();

        // initLayout runs before ButterKnife.bind so that the app_bar view exists when mTitle is
        // looked up.
        initLayout();

        // A stored value of 0 keeps the current configuration. Any other value applies
        // PlayerApplication's locale through setLocale before the views are bound and initialised.
        int isEn = PrefsUtils.getInt(this, "config", "app_language_");
        if (0 != isEn) {
            setLocale(((PlayerApplication) getApplication()).getLocale());
        }

        // A subclass that returns false from shouldSendDeepLink skips the sendDeepLinkData call
        // for this activity.
        if (shouldSendDeepLink()) {
            AppsFlyerLib.getInstance().sendDeepLinkData(this);
        }

        ButterKnife.bind(this);

        // Registering on the bus before injectDependencies and the later hooks lets this
        // activity's subscriber methods receive events posted while those hooks run; onDestroy
        // unregisters.
        refreshSaveSelection();
        injectDependencies();
        // The page-state helper is created only after injection, so page-state calls made from
        // initLayout or injectDependencies are ignored by the null checks.
        refreshList();


        // onActivityCreate runs after injection but before the presenter has this view attached.
        onActivityCreate(savedInstanceState);
        // Attaches only if injectDependencies assigned basePresenter.
        refreshInternalStorage();
        initViews();
        initData();
        initListeners();
        loadData();
        // The permission request comes last, after loadData has been called.
        getFolderName();
    }

    public Boolean shouldSendDeepLink() {
        return true;
    }

    private void refreshList() {
        pageStateHelper = new PageStateHelper(this);
    }

    private void refreshInternalStorage() {
        if (basePresenter != null)
            basePresenter.attachView(this);
    }



    private void refreshSaveSelection() {
        statsManager = TaskManager.getInstance();
        bus = RxBus.get();
        bus.register(this);
    }

    /**
     * Each page-state method does nothing until onCreate has created the helper, and never does
     * anything for an activity that skips setup.
     */
    protected void hidePageState() {
        if (pageStateHelper != null) {
            pageStateHelper.hide();
        }
    }

    protected void showPageState(int code) {
        if (pageStateHelper != null) {
            pageStateHelper.show(code);
        }
    }

    protected void clearPageState() {
        if (pageStateHelper != null)
            pageStateHelper.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                onBackPressed();
                flag = true;
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    protected void onActivityCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null or empty title is ignored and the current title stays.
     */
    public void setToolbarTitle(String title) {
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setTitle(title);
        }
    }

    public void setDisplayHomeAsUp(boolean enabled) {
        if (mTitle != null) {
            mTitle.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setDisplayShowTitle(boolean enabled) {
        if (mTitle != null) {
            mTitle.setDisplayShowTitleEnabled(enabled);
        }
    }

    public void setTitlebarOperationListener(OperationListener listener) {
        if (mTitle != null) {
            mTitle.setOperationListener(listener);
        }
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    /**
     * Called once from onCreate; the content view set here must exist before the title bar is
     * bound.
     */
    protected abstract void initLayout();

    protected void loadData() {
    }

    /**
     * Runs after bus registration and before the presenter is attached, so a presenter assigned
     * here receives this view in onCreate.
     */
    protected abstract void injectDependencies();

    /**
     * Tests FLAG_DEBUGGABLE in the application info; any exception yields false.
     */
    public boolean isDebuggable() {
        boolean debuggable = false;
        try {
            debuggable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    @Override
    public void hideConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Reuses the existing dialog and updates only its text. The isAdded check keeps the same
     * fragment from being shown twice, so repeated calls while it is up just change the text.
     */
    @Override
    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.newInstance(getApplicationContext());
        }
        progressDialog.setText(text);
        if (!progressDialog.isAdded()) {
            progressDialog.show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread. The dismissal runs 200 ms
     * later and nulls the field, so the next show creates a new dialog.
     */
    @Override
    public void hideProgressDialog() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }, 200);
    }

    @Override
    public void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getApplicationContext());
        }
        loadingDialog.setText(text);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void showConfirmDialog(String title, String text, final ConfirmDialog.ConfirmDialogListner listner) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.newInstance(getApplicationContext());
        }
        confirmDialog.setConfirmDialogListner(new ConfirmDialog.ConfirmDialogListner() {
            @Override
            public void confirm() {
                if (null != listner) {
                    listner.confirm();

                    hideConfirmDialog();
                    confirmDialog = null;
                }
            }

            @Override
            public void cancle() {
                if (null != listner) {
                    listner.cancle();
                    confirmDialog = null;
                }
            }
        });
        confirmDialog.setTile(title);
        confirmDialog.setMessage(text);
        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void hideLoadingDialog() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }, 200);
    }

    @Override
    public void showSaveDialog(String title, String text, final ConfirmDialog.ConfirmDialogListner listner) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.newInstance(getApplicationContext());
        }
        confirmDialog.setConfirmDialogListner(new ConfirmDialog.ConfirmDialogListner() {
            @Override
            public void confirm() {
                // On confirm the dialog is hidden, a loading dialog with a fixed message appears
                // while the caller's confirm runs, and 500 ms later both dialogs are closed and
                // the field is cleared.
                hideConfirmDialog();
                if (null != listner) {
                    showLoadingDialog("\u6b63\u5728\u4fdd\u5b58\u6570\u636e\uff0c\u8bf7\u7a0d\u540e...");
                    listner.confirm();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            confirmDialog.dismiss();
                            confirmDialog = null;
                        }
                    }, 500);
                }
            }

            @Override
            public void cancle() {
                // Cancel dismisses and clears the dialog even when listner is null, unlike cancel
                // in showConfirmDialog.
                if (null != listner) {
                    listner.cancle();
                }
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        });
        confirmDialog.setTile(title);
        confirmDialog.setMessage(text);
        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void showToast(String text) {
        // Uses the application context, so the toast holds no reference to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text, int duration) {
        Toast.makeText(getApplicationContext(), text, duration).show();
    }

    /**
     * True until the first onResume of this instance, which limits the interstitial load to once
     * per instance; a recreated activity starts with it true again.
     */
    private boolean firstResume = true;


    @Override
    protected void onResume() {
        super.onResume();

        // A screen hit is sent on every resume, including each return from another activity.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        com.umeng.a.C.b(this);
        // The flag is cleared even when the interstitial is skipped, so later resumes never load
        // one.
        if (firstResume && !shouldSkipInterstitial()){
            InterstitialAdManager.getInstance().load(getString(R.string.fb_interstitial));
        }
        firstResume = false;
    }

    /**
     * Builds an intent for this app's details page in system settings; FLAG_ACTIVITY_NEW_TASK
     * allows starting it from a non-activity context. API 9 and later use the public settings
     * action with a package URI. Older versions target the settings app's InstalledAppDetails
     * component and pass the package name as an extra.
     */
    private void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    getPackageName());
        }
        startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.C.a(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        // Finishes every live registered activity, clears the registry and then ends the process
        // with System.exit(0). With an empty registry nothing happens, not even the exit.
        if (!activeActivities.isEmpty()) {
            for (String key : activeActivities.keySet()) {
                // Each finish() call removes its own entry while the loop runs; the weakly
                // consistent key-set iterator of ConcurrentHashMap allows this without a
                // ConcurrentModificationException.
                Activity activity = activeActivities.get(key).get();
                if (activity != null)
                    activity.finish();
            }
            activeActivities.clear();

            System.exit(0);
        }

    }

    /**
     * Recreates every registered activity, so each one reloads its resources in the app's locale.
     */
    public static void recreateAll() {
        // Entries whose activity has been collected are skipped.
        for (WeakReference<Activity> ref : activeActivities.values()) {
            Activity activity = ref.get();
            if (activity != null)
                activity.recreate();
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // Same as finishAllActivities but without exiting the process, and it skips keys whose
        // entry was already removed during the loop.
        if (!activeActivities.isEmpty()) {
            for (String key : activeActivities.keySet()) {
                WeakReference<Activity> value = activeActivities.get(key);
                if (value != null) {
                    Activity activity = value.get();
                    if (activity != null)
                        activity.finish();
                }
            }
            activeActivities.clear();
        }
    }

    /**
     * 根据 activity类名 finish activity
     *
     * @param activityClassNameString
     */
    public void finishActivity(String activityClassNameString) {
        // Removes the entry before finishing, so the remove inside finish() finds nothing. An
        // entry whose activity was collected stays in the map.
        if (!activeActivities.isEmpty()) {
            WeakReference<Activity> value = activeActivities.get(activityClassNameString);
            if (value != null) {
                Activity activity = value.get();
                if (activity != null) {
                    activeActivities.remove(activityClassNameString);
                    activity.finish();
                }
            }
        }
    }

    /**
     * 根据 activity类名 finish activity
     *
     * @param activityClassNameString
     */
    public void finishActivities(String... activityClassNameString) {
        // A null array is ignored. Each name goes through finishActivity in order, and names not
        // in the registry are skipped.
        if (null != activityClassNameString) {
            for (String activityName : activityClassNameString) {
                finishActivity(activityName);
            }
        }
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * Creates a push-ad loader and requests an interstitial. Both the constructor listener and the
     * load listener log errors under the tag aaaa, but only the load listener logs the other
     * lifecycle events.
     */
    protected void loadAd() {
        new PushAdLoader(this, new PushAdListener() {
            @Override
            public void onError(PushAdError error, String errorMessage) {
                Log.i("aaaa", errorMessage);
            }

            @Override
            public void onAdLoading() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdExpanded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onEvent(PushSdk.Type type) {

            }
        }).load(PushSdk.Type.INTERSTITIAL, new PushAdListener() {
            @Override
            public void onError(PushAdError error, String errorMessage) {
                Log.i("aaaa", errorMessage);
            }

            @Override
            public void onAdLoading() {
                Log.i("aaaa", "onAdLoading");
            }

            @Override
            public void onAdLoaded() {
                Log.i("aaaa", "onAdLoaded");
            }

            @Override
            public void onAdExpanded() {
                Log.i("aaaa", "onAdExpanded");
            }

            @Override
            public void onAdClicked() {
                Log.i("aaaa", "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.i("aaaa", "onAdClosed");
            }

            @Override
            public void onEvent(PushSdk.Type type) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    protected void onDestroy() {
        // The null checks cover activities that skipped setup in onCreate. The cancel key is tag,
        // so instances of the same class share it.
        super.onDestroy();
        if (statsManager != null)
            statsManager.cancel(tag);
        if (basePresenter != null){
            basePresenter.detachView();
        }

        if (bus != null)
            bus.unregister(this);
    }

    /**
     * Hides lastfFragment and shows targetFragment in container rsId, adding the target the first
     * time under its simple class name as tag. Nothing happens when the manager is null, rsId is
     * not positive, or both arguments are the same object. A null target commits an empty
     * transaction and leaves lastfFragment visible.
     */
    protected static void switchFragment(Fragment lastfFragment, Fragment targetFragment, FragmentManager fragmentManager, int rsId) {
        if (fragmentManager == null || rsId <= 0)
            return;
        if (lastfFragment == targetFragment)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //先判断是否被add过
        if (targetFragment != null) {
            if (lastfFragment != null) {
                transaction.hide(lastfFragment);
                lastfFragment.setUserVisibleHint(false);
            }
            if (!targetFragment.isAdded()) { // 没有添加, 添加进FragmentTransaction
                transaction.add(rsId, targetFragment, targetFragment.getClass().getSimpleName());
            } else {
                transaction.show(targetFragment);
            }
            // Hiding and showing do not change fragment lifecycle state, so the visibility hints
            // tell each fragment whether it is on screen.
            targetFragment.setUserVisibleHint(true);
        }
        // commitAllowingStateLoss lets a switch run even after the activity's state has been
        // saved; that change is then missing if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 创建Fragment
     */
    protected static Fragment getOrCreateFragment(Bundle savedInstanceState, FragmentManager fm, Class fragmentClass, Bundle bundle) {
        // Reuses a fragment the manager restored, found by the tag switchFragment assigns, but
        // only when restoring from saved state; otherwise it builds a new instance.
        if (savedInstanceState != null && fm.findFragmentByTag(fragmentClass.getSimpleName()) != null) {
            return fm.findFragmentByTag(fragmentClass.getSimpleName());
        } else {
            return newFragmentInstance(fragmentClass, bundle);
        }
    }
    /**
     * Invokes the static newInstance(Bundle) declared directly on fragmentClass by reflection;
     * inherited methods are not found. A missing method, or one that throws, yields null after the
     * stack trace is printed. A null result from newInstance throws a RuntimeException.
     */
    protected static Fragment newFragmentInstance(Class fragmentClass, Bundle bundle) {
        try {
            Method method = fragmentClass.getDeclaredMethod("newInstance", Bundle.class);
            if (!method.isAccessible()) method.setAccessible(true);
            Object result = method.invoke(fragmentClass, bundle);
            if (result == null) throw new RuntimeException("fragment has newInstance() method");
            return (Fragment) result;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * When the action bar menu opens and is a MenuBuilder, reflection makes its item icons visible
     * in the overflow list. A missing method is only logged; any other reflection failure is
     * rethrown as a RuntimeException.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Drops this class's registry entry unless shouldKeepInStack returns true. Because the key is
     * the simple class name, finishing one instance also removes an entry written by another live
     * instance of the same class.
     */
    @Override
    public void finish() {
        super.finish();
        if(!shouldKeepInStack()){
            if(activeActivities != null) activeActivities.remove(getClass().getSimpleName());
        }
    }
    /**
     * Finishes but leaves the registry entry in place, as shouldKeepInStack returning true would.
     */
    public void finishWithoutRemoving() {
        super.finish();
    }
    protected boolean shouldKeepInStack(){return false;}
    /**
     * Collects live entries whose exact class differs from cls, so subclasses of cls count as
     * others, and then finishes each through finishActivity by simple name. Collecting first keeps
     * the map iteration apart from the removals.
     */
    public void finishOtherActivities(Class<?> cls) {
        List<WeakReference<Activity>> others = new ArrayList<>();
        Collection<WeakReference<Activity>> set = activeActivities.values();
        Iterator<WeakReference<Activity>> it1 = set.iterator();

        while (it1.hasNext()){
            WeakReference<Activity> weakRef = it1.next();
            if(weakRef.get() != null && weakRef.get().getClass() != cls){
                others.add(weakRef);
            }
        }

        if(others.size() > 0) {
            for (int i = 0; i < others.size(); i++) {
                Activity tmp = others.get(i).get();
                finishActivity(tmp.getClass().getSimpleName());
            }
        }
    }

    /**
     * Matches only an entry whose runtime class is exactly cls, so an open subclass of cls returns
     * false.
     */
    public Boolean isActivityOpen(Class<?> cls) {
        Collection<WeakReference<Activity>> set = activeActivities.values();
        Iterator<WeakReference<Activity>> it1 = set.iterator();
        Boolean isfound = false;
        while (it1.hasNext()){
            WeakReference<Activity> weakRef = it1.next();
            if(weakRef.get() != null && weakRef.get().getClass() == cls){
                isfound = true;
                break;
            }
        }
        return isfound;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Changes the configuration of the application context's resources in place. Text already on
     * screen keeps its language until it is loaded again, for example after recreateAll.
     */
    public void setLocale(Locale loc) {
        Resources res = PlayerApplication.getAppContext().getResources();
        Configuration conf = res.getConfiguration(); // 获取设置对象
        DisplayMetrics dm = res.getDisplayMetrics(); // 获取屏幕参数：分辨率
        conf.locale = loc;
        res.updateConfiguration(conf, dm);
    }
    /**
     * Consulted only on the first resume of each instance.
     */
    public boolean shouldSkipInterstitial() {
        return false;
    }
}
