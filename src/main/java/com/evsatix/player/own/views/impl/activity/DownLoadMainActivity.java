/*
 * Runs the download manager screen: two pager tabs of download fragments, a task count and speed
 * line, a storage usage bar and a timed banner ad. The presenter pushes data back through the
 * DownLoadView callbacks updateTabTitles, updateStorageInfo and showTaskInfo. In between, two
 * broadcast receivers feed in progress and media events; they are registered in onResume and
 * unregistered in onPause. Progress intents go to every download fragment and to the header stats,
 * while storage intents pass through a delayed Handler message before the storage figures are
 * reloaded. The visible fragment is located by reflecting into the adapter's superclass for its
 * FragmentManager and its tag builder.
 */
package com.evsatix.player.own.views.impl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.umeng.analytics.MobclickAgent;
import com.evsatix.player.utils.PrefsUtils;
import com.evsatix.player.advertisement.loader.AdLoader;
import com.evsatix.player.advertisement.loader.impl.ExoAdLoader;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.common.ActivityHandler;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.listener.BackKeyFragment;
import com.evsatix.player.listener.DownloadListener;
import com.evsatix.player.listener.HttpSubscriber;
import com.evsatix.player.own.presenter.DownLoadPresenter;
import com.evsatix.player.own.models.db.entity.DownloadRecordChange;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.evsatix.player.own.presenter.DownloadCountPresenter;
import com.evsatix.player.own.views.DownLoadView;
import com.evsatix.player.own.views.adapter.DownLoadPagerAdapter;
import com.evsatix.player.own.views.impl.fragment.DownLoadAllFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadedFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadingFragment;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.CPagerSlidingTabStrip;
import com.evsatix.player.widget.MProgressBar;
import com.evsatix.player.widget.adbanner.ActivityBanner;
import com.evsatix.player.widget.adbanner.BottmBanner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DownLoadMainActivity extends BaseActivity<DownLoadPresenter> implements DownLoadView {


    /**
     * Injected in injectDependencies() and then also installed as basePresenter, so the base class
     * and this activity drive the same instance.
     */
    @Inject
    DownloadCountPresenter presenter;
    @BindView(value = R.id.tabs)
    CPagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(value = R.id.pager)
    ViewPager viewPager;
    @BindView(value = R.id.tv_download_num)
    TextView downloadingNum;
    @BindView(value = R.id.tv_download_speed)
    TextView downloadSpeed;
    @BindView(value = R.id.tv_useed)
    TextView tvSDUsed;
    @BindView(value = R.id.tv_total)
    TextView tvSDTotal;
    @BindView(value = R.id.iv_delete)
    ImageView ivDelete;
    @BindView(value = R.id.mpb_inter)
    MProgressBar sdCardMprogressBar;
    @BindView(value = R.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(value = R.id.ab_hide)
    ImageView abHide;
    @BindView(value = R.id.fl_start_app_ad_content)
    FrameLayout startAppLayout;
    private DownLoadPagerAdapter pagerAdapter;
    /**
     * Wall-clock time of the last onPause, which onResume uses to shorten the ad delay. It stays 0
     * until the first pause, so the first resume loads the ad at once.
     */
    private long lastPauseTime;
    AdView facebookBanner;
    private static final int MSG_LOAD_AD = 1001;
    /**
     * The ad waits twice this value, 10000 ms, after a resume, after the bottom banner closes, and
     * between retries.
     */
    private static final int DEFAULT_DELAY_MS = 5000;
    private static final int MSG_RETRY_AD = 10000 + 10 + 4;

    @OnClick(value = {R.id.iv_return})
    void closed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The Facebook banner is destroyed before super.onDestroy(); the field is null when no
        // banner was ever created.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every key, not only back, is offered first to the visible fragment if that fragment
     * implements BackKeyFragment. When the fragment reports that it handled the key, false is
     * returned and the activity's default key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = findCurrentFragment(viewPager, pagerAdapter);
        boolean dealBackKey = false;
        if (fragment instanceof BackKeyFragment) {
            dealBackKey = ((BackKeyFragment) fragment).onBackPressed();
        }
        if (dealBackKey) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called on each onResume and undone in onPause, so both receivers only run while the screen
     * is in the foreground.
     */
    private void registerReceivers() {
        IntentFilter storageFilter = new IntentFilter();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BT_UPDATE_PROGRESS");
        filter.addAction("HTTP_UPDATE_PROGRESS");
        registerReceiver(progressReceiver, filter);
        storageFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        storageFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        storageFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        storageFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // Media broadcasts carry a file: data URI; without this scheme the filter would match none
        // of them.
        storageFilter.addDataScheme("file");
        registerReceiver(storageReceiver, storageFilter);
    }

    private void refreshTasks() {
        // Reloads only the storage figures; the task lists and tab counts are left as they are.
        basePresenter.showStorage();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download_main);
    }

    @Override
    protected void injectDependencies() {
        // Injection must run before the assignment below, because presenter is null until then.
        activityComponent.inject(this);
        basePresenter = presenter;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DownLoadMainActivity.this, DownLoadDeleteTaskActivity.class);
                // Request code 2000 is matched in onActivityResult, which refreshes the visible
                // tab after tasks are deleted.
                startActivityForResult(intent,2000);
            }
        });
        abHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abHide.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                // Any result code, including a cancel, triggers the refresh.
                refreshCurrentFragment();
                break;
            default:
                break;

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The pager gets the activity's support fragment manager; findCurrentFragment and
        // updateFragmentsTask later read that same manager back out of the adapter.
        pagerAdapter = new DownLoadPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, if the screen was paused 3000 ms ago, the ad message is delayed 10000 -
        // 3000 = 7000 ms. After 10000 ms or more away, or on the first resume, it fires at once.
        // removeMessages first leaves only this new load pending.
        long deltaTime = System.currentTimeMillis() - lastPauseTime;
        if (PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
            adHandler.removeMessages(MSG_LOAD_AD);
            adHandler.sendEmptyMessageDelayed(MSG_LOAD_AD, deltaTime >= 2 * DEFAULT_DELAY_MS ? 0 : 2 * DEFAULT_DELAY_MS - deltaTime);
        }
        // The page start here and the page end in onPause bracket the screen's analytics session
        // under the same name.
        MobclickAgent.onPageStart("下载管理");
        // The notice extra selects the starting tab by index; getIntExtra falls back to 0 when the
        // extra does not hold an int.
        if (getIntent().hasExtra("notice")) {
            int type = getIntent().getIntExtra("notice", 0);
            viewPager.setCurrentItem(type);
        }

        // Counts and storage are reloaded on every resume, because broadcasts sent while the
        // screen was paused were not received.
        basePresenter.loadDownloadCount();
        basePresenter.showStorage();
        basePresenter.showCurrentStorage();
        registerReceivers();
        refreshCurrentFragment();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
        // Dropping the pending load stops a banner from being built while the screen is in the
        // background.
        adHandler.removeMessages(MSG_LOAD_AD);
        MobclickAgent.onPageEnd("下载管理");
        // Both receivers were registered in onResume, and unregistering them here keeps each
        // resume/pause pair balanced.
        unregisterReceiver(progressReceiver);
        unregisterReceiver(storageReceiver);
    }

    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent that passes the filter is logged, but only HTTP_UPDATE_PROGRESS is
            // processed further; BT_UPDATE_PROGRESS intents stop after the log.
            Log.i(tag, "receiveBroadCast");

            try {
                if ("HTTP_UPDATE_PROGRESS".equals(intent
                        .getAction())) {
                    // The data extra must be a serialized DownloadTaskRecord. A missing extra or
                    // another type ends in the catch block below and is only printed.
                    DownloadTaskRecord task = (DownloadTaskRecord) intent
                            .getSerializableExtra("data");

                    // 给Fragment更新View
                    updateFragmentsTask(viewPager, pagerAdapter, task, null);
                    long now = System.currentTimeMillis();
                    long interval = now - lastSpeedUpdate;
                    // While the status is 3 the stats are only refreshed every speedUpdateInterval ms
                    if (task.getStatus() == 3) {
                        // With the 200 ms interval, status-3 updates arriving at 1000 ms and 1150
                        // ms refresh the header only at 1000 ms; the next refresh comes with the
                        // first update at 1200 ms or later.
                        if (interval >= speedUpdateInterval) {
                            updateDownloadStats(task);
                            lastSpeedUpdate = now;
                        }
                    } else {
                        updateDownloadStats(task);
                    }
                    // Only statuses -3 and -2 reload the tab counts and the storage figures.
                    if (task.getStatus() == -3 || task.getStatus() == -2) {
                        basePresenter.loadDownloadCount();
                        basePresenter.showStorage();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    /**
     * Time of the last header refresh for status-3 progress; the starting value of 0 lets the
     * first such update through.
     */
    private long lastSpeedUpdate = 0;
    private long speedUpdateInterval = 200;
    /**
     * Acts only on what == 1000, which storageReceiver posts, and ignores every other message.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    refreshTasks();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * SDcard spaces 监听广播
     */
    BroadcastReceiver storageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast posts a delayed message without removing earlier ones, so several
            // media events within one second lead to as many showStorage calls about a second
            // later.
            handler.sendEmptyMessageDelayed(1000, 1000);
        }
    };

    public void refreshCurrentFragment() {
        // When the current fragment cannot be found, this does nothing, because
        // findCurrentFragment returns null on reflection failures.
        DownloadListener fragment = (DownloadListener) findCurrentFragment(viewPager, pagerAdapter);
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Pushes the task to every added download fragment, not only the visible one, taking the
     * FragmentManager from the adapter superclass's mFragmentManager field. Any reflection failure
     * is printed, and in that case no fragment is updated.
     */
    private void updateFragmentsTask(ViewPager viewPager, FragmentPagerAdapter pagerAdapter, DownloadTaskRecord task, DownloadRecordChange downloadRecordChange) {
        try {
            Method m = pagerAdapter.getClass().getSuperclass().getDeclaredMethod("makeFragmentName", new Class[]{int.class, long.class});
            Field field_FragmentManager = pagerAdapter.getClass().getSuperclass().getDeclaredField("mFragmentManager");
            field_FragmentManager.setAccessible(true);

            FragmentManager mFragmentManager = (FragmentManager) field_FragmentManager.get(pagerAdapter);
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                // Null entries in the list fail every instanceof check and are skipped.
                if (fragment instanceof DownLoadAllFragment || fragment instanceof DownLoadingFragment || fragment instanceof DownLoadedFragment) {
                    ((DownloadListener) fragment).update(task, downloadRecordChange);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void updateDownloadStats(DownloadTaskRecord task) {
        String speedText = null;
        String taskText = null;
        // Both branches show the task count, and a count of 0 replaces the speed with the
        // empty-task text. For example, a speed of 512 passes 524288 to formatSize.
        if (task.getTaskCount() != 0) {
            taskText = String.format(getString(R.string.download_task_num),
                    task.getTaskCount());
            // The speed comes in KB/s and is shown as formatted bytes per second followed by "/S".
            speedText = FileSizeFormatter.formatSize(task.getSpeed() * 1024) + "/S";
        } else {
            speedText = getString(R.string.download__task_empty);
            taskText = String.format(getString(R.string.download_task_num), task.getTaskCount());
        }

        downloadSpeed.setText(speedText);
        downloadingNum.setText(taskText);
    }

    /**
     * Finds the fragment of the current page by the tag that FragmentPagerAdapter gives it.
     */
    private Fragment findCurrentFragment(ViewPager viewPager, FragmentPagerAdapter pagerAdapter) {
        Fragment fragment = null;
        try {
            Method m = pagerAdapter.getClass().getSuperclass().getDeclaredMethod("makeFragmentName", new Class[]{int.class, long.class});
            Field field_FragmentManager = pagerAdapter.getClass().getSuperclass().getDeclaredField("mFragmentManager");
            field_FragmentManager.setAccessible(true);

            FragmentManager mFragmentManager = (FragmentManager) field_FragmentManager.get(pagerAdapter);
            m.setAccessible(true);
            // makeFragmentName is static, so it is invoked with a null receiver. It builds the tag
            // from the pager's view id and the current position used as the item id. The tag
            // matches the adapter's fragment tags only while the adapter's item id equals the
            // position.
            fragment = mFragmentManager.findFragmentByTag((String) m.invoke(null, new Object[]{viewPager.getId(), (long) viewPager.getCurrentItem()}));

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Null when any reflection step fails or when no fragment carries the tag, for example a
        // page that has not been created yet.
        return fragment;
    }

    @Override
    public void updateTabTitles(int totalCount, int downloading, int downloaded) {
        List<String> titles = new ArrayList<String>();
        //不显示全部的下载任务的数目
        titles.add(getString(R.string.downloading) + "(" + downloading + ")");
        // Titles go in tab order. For example, 3 downloading and 5 downloaded give the downloading
        // label followed by (3), then the downloaded label followed by (5).
        titles.add(getString(R.string.downloaded) + "(" + downloaded + ")");
        pagerAdapter.setTitles(titles);
        // The tab strip redraws its tabs from the adapter's new titles.
        pagerSlidingTabStrip.notifyDataSetChanged();
    }

    @Override
    public void updateStorageInfo(long usedSpace, long leftSpace) {
        String format = FileSizeFormatter.formatSize(usedSpace) + " "
                + getString(R.string.setting_storage_used);
        tvSDUsed.setText(format);
        format = FileSizeFormatter
                .formatSize(leftSpace)
                + " "
                + getString(R.string.setting_storage_left);
        tvSDTotal.setText(format);
        // The bar's range is used plus left space. For example, 2 GB used and 6 GB left set a
        // maximum of 8 GB and a progress of 2 GB. With both at 0, the bar keeps its previous
        // values instead of getting a zero maximum.
        long maxProgress = usedSpace + leftSpace;
        if (maxProgress > 0) {
            sdCardMprogressBar.setMaxProgress(maxProgress);
            sdCardMprogressBar.setDurProgress(usedSpace);
        }
    }

    @Override
    public void showTaskInfo(DownloadTaskRecord task) {
        updateDownloadStats(task);
    }

    private AppConstants.AdPlatform adPlatform = AppConstants.AdPlatform.FACEBOOK;
    /**
     * super.dispatchMessage runs before the check, so the base ActivityHandler still handles every
     * message; MSG_LOAD_AD then builds a new StartApp banner.
     */
    private ActivityHandler adHandler = new ActivityHandler(DownLoadMainActivity.this) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == MSG_LOAD_AD) {
                loadStartAppBanner();
            }
        }
    };

    private void loadBottomBanner() {
        // Returns early when the site id resource is empty or when an anim_back_view sits directly
        // in the content frame.
        if (TextUtils.isEmpty(getString(R.string.exo_download_banner)) || hasAnimBackView()) {
            return;
        }
        adPlatform = AppConstants.AdPlatform.FACEBOOK;
        // The same site id fills all three format arguments of the ad URL string.
        String url = getString(R.string.ault_ad_url, getString(R.string.exo_download_banner), getString(R.string.exo_download_banner), getString(R.string.exo_download_banner));
        BottmBanner bottmBanner = new BottmBanner(new ActivityBanner(this), url);
        bottmBanner.show(new BottmBanner.OnBannerListener() {
            @Override
            public void onStart() {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFinsh() {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                // Closing the bottom banner schedules the StartApp load again after 10000 ms and
                // replaces any load already pending.
                adHandler.removeMessages(MSG_LOAD_AD);
                adHandler.sendEmptyMessageDelayed(MSG_LOAD_AD, 2 * DEFAULT_DELAY_MS);
            }
        });
        AdLoader adLoader = new ExoAdLoader();
        Map<String, String> val = new HashMap<String, String>();
        val.put("siteId", getString(R.string.exo_download_banner));
        val.put("adPlatform", "exo");
        adLoader.load(val, new HttpSubscriber() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessed(Object o) {

            }

            @Override
            public void onFailed(Throwable t) {

            }

            @Override
            public void onFinshed() {

            }
        });
    }

    private void loadStartAppBanner() {
        // The flag is read again because it may have changed between scheduling the message and
        // handling it.
        if (!PrefsUtils.getBoolean(PlayerApplication.getAppContext(), "config", "can_show_ad")) {
            return;
        }
        startAppLayout.setVisibility(View.GONE);
        // Removing the banner from the previous load keeps a single banner in the container, and
        // the layout stays hidden until the new banner receives an ad.
        View bannerView = startAppLayout.findViewById(R.id.startapp_banner_id);
        if (bannerView != null) {
            startAppLayout.removeView(bannerView);
        }
        Banner startAppBanner = new Banner(getApplicationContext());
        startAppBanner.setId(R.id.startapp_banner_id);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added at index 0, so the FrameLayout draws the banner beneath any other children.
        startAppLayout.addView(startAppBanner, 0, layoutParams);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                // A received ad makes startAppLayout the visible banner area and hides
                // bannerContainer.
                startAppLayout.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
                adHandler.sendEmptyMessageDelayed(MSG_RETRY_AD, 2 * DEFAULT_DELAY_MS);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                startAppLayout.setVisibility(View.GONE);
                adHandler.sendEmptyMessageDelayed(MSG_RETRY_AD, 2 * DEFAULT_DELAY_MS);
            }

            @Override
            public void onClick(View view) {

            }
        });
    }

    private boolean hasAnimBackView() {
        // Checks only the direct children of the window's content frame for the anim_back_view id,
        // so deeper views are not found.
        FrameLayout frameLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);
        boolean b = false;
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            if (frameLayout.getChildAt(i).getId() == R.id.anim_back_view) {
                b = true;
                break;
            }
        }
        return b;
    }

}
