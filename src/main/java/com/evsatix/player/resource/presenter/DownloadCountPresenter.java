/*
 * Shows how many download tasks there are and tracks whether the device is off Wi-Fi.
 * loadDownloadCount reads the task list from DownloadModel and observes it on the Android main
 * thread. DownloadCountAction then passes the list to showDownloadCount, which sets the count on
 * the view. While a view is attached, the presenter is registered as a network listener, and each
 * network change rewrites the shared notWifi flag.
 */
package com.evsatix.player.resource.presenter;

import android.support.annotation.NonNull;

import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.own.models.impl.DownloadModel;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.resource.model.DownloadRepository;
import com.evsatix.player.resource.model.SearchWebModelImpl;
import com.evsatix.player.resource.presenter.DownloadContract;
import com.evsatix.player.resource.views.DownloadView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class DownloadCountPresenter
    extends BasePresenter<DownloadView, DownloadRepository>
    implements NetReceiver.NetworkListener, DownloadContract {
  private DownloadModel userModel = new DownloadModel();
  public  AtomicBoolean    notWifi  = new AtomicBoolean(false);

  @Inject public DownloadCountPresenter(SearchWebModelImpl model) {
    super(model);
  }

  /**
   * Registers with NetReceiver for as long as a view is attached; detachView unregisters it, so
   * the two calls must stay paired.
   */
  @Override public void attachView(@NonNull BaseView view) {
    super.attachView(view);
    NetReceiver.register(this);
  }

  @Override public void detachView() {
    super.detachView();
    NetReceiver.unregister(this);
  }

  @Override public void onTextReceived(String s) {
  }

  @Override public void onPairReceived(String property, String string) {
  }

  @Override public void loadDownloadCount() {
    userModel.getList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(DownloadCountAction.create(this));
  }

  void showDownloadCount(List<DownloadTask> tasks) {
  	// A null list is reported as zero, so the view always receives a number.
  	if (tasks != null) {
			int size = tasks.size();
			view.setDownloadCount(size);
		} else {
			view.setDownloadCount(0);
		}
  }

	private boolean canDownload() {
		List<DownloadTask> tasks = DownloadManager.getInstance().getDownloadingTasks();
		// Returns true when the downloading list is null or holds fewer tasks than the configured
		// limit, which defaults to 3; with 3 active tasks and no stored config value it returns
		// false.
		int maxNum = getInt("config", "candownload_core_num", 3);
		return tasks == null || tasks.size() < maxNum;
	}

  @Override public void onNetworkChanged(NetworkUtils.NetworkType netWorkType, NetReceiver.NetState netState) {
  	// Any network type other than NET_WIFI sets the flag to true, and a later switch to Wi-Fi
  	// clears it again.
  	notWifi.set(netWorkType != NetworkUtils.NetworkType.NET_WIFI);
  }
}
