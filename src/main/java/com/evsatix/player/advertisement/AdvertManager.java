/*
 * Holds a stock of parsed native ads and refills it through InMobi loads. loadAdverts and
 * preloadAdverts both post a task to the main thread. That task builds a NativeAdSource whose
 * placement id is read from a string resource, and hands its wrappers to AdRequestManager as one
 * AdLoader; loaded ads come back through addAdvert. takeAdverts gives the caller up to num stored
 * ads synchronously, then starts a preload when fewer than maxAdvertCount remain. The Handler
 * given to loadAdverts is kept and reused by later preloads until clearHandler nulls it.
 */
package com.evsatix.player.advertisement;

import android.app.Activity;
import android.os.Handler;

import com.extramoviespro.R;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.PlayerApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 广告管理
 */
public class AdvertManager {

  /**
   * A copy-on-write list lets size() and the other reads run without a lock. pollAdverts still
   * locks, so its size check and removals happen together.
   */
  private CopyOnWriteArrayList<AdvertBean> adverts = new CopyOnWriteArrayList<>();
  private static int maxAdvertCount = 5;//最大保存广告数
  private static int preloadCount = 5; //批量预加载数
  private Handler handler;


  private static final class InstanceHolder {

    private static final AdvertManager INSTANCE =
        new AdvertManager();
  }

  public static AdvertManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void loadAdverts(final WeakReference<Activity> activityWeakReference, Handler mHandler) {
    handler = mHandler;
    MainThreadExecutor.getInstance().execute(new Runnable() {
      @Override public void run() {

        // The resource string must hold a decimal long; otherwise Long.parseLong throws
        // NumberFormatException inside the posted task.
        NativeAdSource natives =
            new NativeAdSource(maxAdvertCount, activityWeakReference,
                Long.parseLong(PlayerApplication.getAppContext().getResources().getString(R.string.ab_natvie)));
        List<NativeAdWrapper> nl = natives.getItems();

        //in AdLoader load，stop when receive msg when success or failed

        AdLoader loader = new AdLoader(handler, nl);
        AdRequestManager.getInstance().addRequest(loader);
      }
    });
  }

  /**
   * 预加载广告
   */
  public void preloadAdverts(final WeakReference<Activity> activityWeakReference) {

    MainThreadExecutor.getInstance().execute(new Runnable() {
      @Override public void run() {
        NativeAdSource natives =
            new NativeAdSource(preloadCount, activityWeakReference,
                Long.parseLong(PlayerApplication.getAppContext().getResources().getString(R.string.ab_natvie)));
        List<NativeAdWrapper> nl = natives.getItems();
        //in AdLoader load，stop when receive msg when success or failed

        AdLoader loader = new AdLoader(handler, nl);
        AdRequestManager.getInstance().addRequest(loader);
      }
    });
  }

  public void fetchAdverts(final WeakReference<Activity> activityWeakReference, Callback2 callback) {
    takeAdverts(activityWeakReference, 1, callback);
  }

  /**
   * 取出num个广告
   */
  public void takeAdverts(final WeakReference<Activity> activityWeakReference, final int num,
      Callback2 callback) {
    // The callback receives only what is in stock right now, possibly an empty list; it does not
    // wait for the preload below.
    if (callback != null) {

      callback.onAdvertsLoaded(pollAdverts(num));
    }
    // Example: taking 1 of 5 stored leaves 4, which is below 5, so a new batch is requested;
    // AdRequestManager drops it if another batch is still registered.
    if (adverts.size() < maxAdvertCount) {
      // retain next advert
      preloadAdverts(activityWeakReference);
    }
  }

  public void addAdverts(List<AdvertBean> adv) {
    synchronized (this) {
      adverts.addAll(adv);
    }
  }

  public void addAdvert(AdvertBean adv) {
    synchronized (this) {
      adverts.add(adv);
    }
  }

  /**
   * Takes min(num, size) ads from the front, oldest first. Example: with 3 stored and num 5, all 3
   * are returned; num 0 or a negative num returns an empty list.
   */
  public List<AdvertBean> pollAdverts(int num) {
    synchronized (this) {
      List<AdvertBean> list = new ArrayList<AdvertBean>();
      if (adverts.size() >= num) {
        for (int i = 0; i < num; i++) {
          list.add(adverts.remove(0));
        }
      } else {
        while (!adverts.isEmpty()) {
          list.add(adverts.remove(0));
        }
      }
      return list;
    }
  }

  public void clearHandler() {
    this.handler = null;
  }

  public interface Callback2 {
    void onAdvertsLoaded(List<AdvertBean> adverts);
  }
}
