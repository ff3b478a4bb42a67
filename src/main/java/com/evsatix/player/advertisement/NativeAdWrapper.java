/*
 * Wraps one InMobiNative ad for one placement and relays its SDK callbacks to a swappable
 * Listener. The constructor creates the InMobiNative with an adapter that forwards each of the
 * five callbacks to whatever listener is set when the callback arrives, and drops the callback if
 * none is set. Callers collect key-value extras with addExtras, then call load, which hands the
 * extras to the SDK and starts the request. AdLoader sets its listener before calling load.
 */
package com.evsatix.player.advertisement;

import android.app.Activity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import java.util.HashMap;
import java.util.Map;

public class NativeAdWrapper {

  private static final String TAG = "NativeWrap";

  private InMobiNative nativeAd;
  private Listener listener;
  /**
   * The map starts empty, so load skips setExtras until something has been added.
   */
  private Map<String,String> extras = new HashMap<String,String>();

  public NativeAdWrapper(Activity activity, long placementId) {
    nativeAd = new InMobiNative(activity, placementId, new InMobiNative.NativeAdListener() {

      @Override
      public void onAdLoadSucceeded(InMobiNative inMobiNative) {
        if (listener != null) {
          listener.onAdLoaded(inMobiNative);
        }
      }

      @Override
      public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
        if (listener != null ) {
          listener.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
        }
      }

      @Override
      public void onAdDismissed(InMobiNative inMobiNative) {
        if (listener != null ) {
          listener.onAdDismissed(inMobiNative);
        }
      }

      @Override
      public void onAdDisplayed(InMobiNative inMobiNative) {
        if (listener != null) {
          listener.onAdDisplayed(inMobiNative);
        }
      }

      @Override
      public void onUserLeftApplication(InMobiNative inMobiNative) {
        if (listener != null ) {
          listener.onUserLeftApplication(inMobiNative);
        }
      }
    });
  }

  public Listener getListener() {
    return listener;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public final void addExtras(Map<String,String> ext){

    if ( this.extras != null){
      // putAll merges maps: a key added again takes the later value, so adding "iem" twice keeps
      // the second value.
      this.extras.putAll(ext);
    }else{
      //not permit null
    }
  }

  public final void load(){
    // setExtras is called only when there is something to send; the SDK load starts either way.
    if ( extras == null || extras.isEmpty()){
     //no extras
    }else{
     //extras
      nativeAd.setExtras(extras);
    }
    //loading
    nativeAd.load();

  }

  public interface Listener {

    /**
     * Notify the listener when the ad is loaded
     */
    public void onAdLoaded(InMobiNative inMobiNative);

    /**
     * Notify the listener if the ad fail to be loaded
     */
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus);

    public void onAdDismissed(InMobiNative inMobiNative);

    /**
     * Notify the listener when the ad is displayed
     */
    public void onAdDisplayed(InMobiNative inMobiNative);


    /**
     * Notify the listener when the user leaves the application
     */
    public void onUserLeftApplication(InMobiNative inMobiNative);
  }
}
