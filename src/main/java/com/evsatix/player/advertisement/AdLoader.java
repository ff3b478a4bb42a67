/*
 * Loads a batch of InMobi native ads in parallel and reports once, when the batch is done or a
 * 5-second timeout fires. start arms the timeout on the supplied Handler, gives each
 * NativeAdWrapper a listener, adds the IMEI as an extra and calls load. Each success parses the ad
 * content as JSON into an AdvertBean, which is stored in AdvertManager. Successes and failures
 * both advance completedCount. Whichever of batch completion or timeout comes first removes this
 * request from AdRequestManager and posts onFinished to the main thread. The listener field is
 * read when each callback runs, so a listener set after start still receives later callbacks.
 */
package com.evsatix.player.advertisement;

import android.os.Handler;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.evsatix.common.utils.IdGenerator;
import com.evsatix.player.bean.AdvertBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {

  private static final String TAG = AdLoader.class.getSimpleName();
  private static final int TIMEOUT_MS = 5000;

  /**
   * This is the key under which AdRequestManager stores this loader, and the same id is used to
   * remove it when the batch ends.
   */
  private String requestId = IdGenerator.generateId();
  private List<NativeAdWrapper> nativeAds;
  /**
   * Each of the two end paths checks this flag and sets it before posting onFinished, so the path
   * that comes later skips posting.
   */
  private volatile boolean finished;
  /**
   * Counts loaded plus failed wrappers; the batch ends when this reaches nativeAds.size().
   */
  private int completedCount = 0;
  private boolean cancelled;
  private Handler handler;

  private Listener listener;

  public AdLoader(Handler h,List<NativeAdWrapper> loaders) {
    this.nativeAds = loaders;
    this.handler=h;
  }

  public void start() {
    Log.i(TAG, "coming...");
    // A null list starts nothing and arms no timeout. An empty list arms the timeout but loads
    // nothing, so only the timeout ends it, 5000 ms later.
    if (nativeAds != null) {
      // The timeout is armed before any load, so the request ends even if some wrapper never calls
      // back.
      handler.postDelayed(timeoutTask, TIMEOUT_MS);
      for (NativeAdWrapper wrapper : nativeAds) {

        // Cancellation is checked before each wrapper is set up. Wrappers already loading are not
        // stopped, and the loop exits after onCancel and removing the request.
        if (cancelled) {
          if (listener != null) {
            listener.onCancel();
          }
          //移除此次请求
          AdRequestManager.getInstance().removeRequest(requestId);
          return;
        }
        wrapper.setListener(new NativeAdWrapper.Listener() {
          //将加载成功的native广告封装成广告Bean
          @Override
          public void onAdLoaded(InMobiNative inMobiNative) {
            // The ad content is treated as a JSON string and mapped onto AdvertBean, then stored
            // for later takeAdverts calls.
            AdvertBean advertBeanInMobi = JsonUtils.fromJson((String) inMobiNative.getAdContent(), AdvertBean.class);
            Log.d(TAG, "onAdLoadSucceeded"+(String) inMobiNative.getAdContent());
            //保存
            AdvertManager.getInstance().addAdvert(advertBeanInMobi);

            completedCount++;
            // Example: with 5 wrappers, the fifth callback, whether success or failure, brings the
            // count to 5 and ends the batch.
            if(completedCount >= nativeAds.size()){
              //移除此次请求
              AdRequestManager.getInstance().removeRequest(requestId);
              if (!finished) {
                finished = true;
                //执行回调
                MainThreadExecutor.getInstance().execute(new Runnable() {
                  @Override public void run() {
                    if (listener != null) {
                      listener.onFinished();
                    }
                  }
                });
              }
            }
          }

          @Override
          public void onAdDisplayed(InMobiNative inMobiNative) {

          }

          @Override
          public void onAdDismissed(InMobiNative inMobiNative) {

          }

          @Override
          public void onUserLeftApplication(InMobiNative inMobiNative) {

          }

          @Override
          public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
            Log.d(TAG,"Failed to load ad. " + inMobiAdRequestStatus.getMessage());
            //请求完成则回调
            completedCount++;
            // Failures count toward completion too, so one failing wrapper does not hold the batch
            // open until the timeout.
            if(completedCount >= nativeAds.size()){
              //移除此次请求
              AdRequestManager.getInstance().removeRequest(requestId);
              if (!finished) {
                finished = true;
                //执行回调
                MainThreadExecutor.getInstance().execute(new Runnable() {
                  @Override public void run() {
                    if (listener != null) {
                      listener.onFinished();
                    }
                  }
                });
              }
            }
          }
        });
        //loading
        Map<String, String> map = new HashMap<>();
        map.put("iem",PlayerApplication.getImei());
        // Extras must be added before load(), because load is where NativeAdWrapper hands them to
        // the SDK.
        wrapper.addExtras(map);
        wrapper.load();

      }
    }
  }

  /**
   * 超时则取消请求，并回调到监听者
   */
  private Runnable timeoutTask = new Runnable() {
    @Override
    public void run() {
      // This runs on the Handler's thread 5000 ms after start, and does nothing if completion
      // already set finished.
      if (!finished) {
        finished = true;
          //执行回调
        MainThreadExecutor.getInstance().execute(new Runnable() {
          @Override
          public void run() {
            if (listener != null) {
              listener.onFinished();
            }
          }
        });
        //移除此次请求
        AdRequestManager.getInstance().removeRequest(requestId);
      }
    }
  };

  public String getRequestId() {
    return requestId;
  }

  public void cancel() {
    // The flag is only read by the loop in start(), so it has no effect once every wrapper has
    // been set loading.
    cancelled = true;
  }

  public interface Listener {
    void onFinished();
    void onCancel();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }
}
