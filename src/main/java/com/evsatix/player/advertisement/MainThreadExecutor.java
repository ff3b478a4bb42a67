/*
 * Singleton that posts every command to a Handler on the main Looper. Commands run later, in post
 * order, and never inline, even when execute is called from the main thread.
 */
package com.evsatix.player.advertisement;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor {

  private Handler mainHandler;

  private Executor executor;

  private static final class InstanceHolder {

    private static final MainThreadExecutor INSTANCE =
        new MainThreadExecutor();
  }

  public static MainThreadExecutor getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private MainThreadExecutor() {
    mainHandler = new Handler(Looper.getMainLooper());
    executor = new Executor() {
      @Override
      public void execute(Runnable command) {
        mainHandler.post(command);
      }
    };
  }

  public void execute(Runnable command) {
    executor.execute(command);
  }
}
