/*
 * Lists received videos as PlayFolder items and plays a tapped one in this app's own player. The
 * injected presenter becomes basePresenter in injectDependencies, initViews sets up the adapter
 * and starts loadPlayFolders, and results come back through showVideos. A tap must pass a
 * storage-permission gate and a check that the underlying file still exists. It then wraps the
 * whole PlayFolder in a PlayBean and starts PlayerMainActivity with it. After a refused permission
 * request, a stored flag switches later taps to a dialog that leads to the app settings page.
 */
package com.evsatix.player.share.views.impl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.provider.DocumentFile;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.fileshare.utils.DocumentFileHelper;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.presenters.ReceivedVideosPresenter;
import com.evsatix.player.share.presenters.PlayFolderPresenter;
import com.evsatix.player.share.views.PlayFolderView;
import com.evsatix.player.share.views.adapter.VideoAdapter;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class ReceivedVideosActivity extends BaseActivity<ReceivedVideosPresenter>
    implements PlayFolderView {
  /**
   * Filled by activityComponent.inject, then exposed as basePresenter, which initViews uses to
   * start loading.
   */
  @Inject
  PlayFolderPresenter videosModel;

  @BindView(R.id.imagelist) EmptyRecyclerView videos;
  @BindView(R.id.rl_empty) View emptyView;
  /**
   * The layout is activity_received_images, so initViews overwrites this heading with the videos
   * title.
   */
  @BindView(R.id.title_tv) TextView titleTv;
  private VideoAdapter videoAdapter;
  private MoProgressHUD progressHud;
  /**
   * Recognised in onRequestPermissionsResult as the answer to the storage request made in
   * checkStoragePermission.
   */
  private static final int PERMISSION_REQUEST_CODE = 17;

  @OnClick(R.id.iv_return) void closed() {
    finish();
  }

  /**
   * initViews calls presenter.loadPlayFolders(), so the injected presenter must be assigned here
   * first.
   */
  @Override protected void injectDependencies() {
    activityComponent.inject(this);
    basePresenter = videosModel;
  }

  @Override protected void initLayout() {
    setContentView(R.layout.activity_received_images);
  }

  @Override protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
  }

  @Override protected void initViews() {
    super.initViews();
    titleTv.setText(getString(R.string.videos_received));
    videoAdapter = new VideoAdapter(this, null);
    videos.setLayoutManager(
        new LinearLayoutManager(getApplicationContext()));
    videos.setAdapter(videoAdapter);
    // progressHud is read only by checkStoragePermission on item taps, not by the load, so it is
    // created after this call.
    basePresenter.loadPlayFolders();
    progressHud = new MoProgressHUD(this);
  }

  /**
   * 检测是否有读写内存卡权限
   */
  private boolean checkStoragePermission() {
    // Returns true only when write access is held. Otherwise it asks the system while the denial
    // flag is unset, or shows the settings dialog once that flag is set. In both of those cases it
    // returns false, so the tap is dropped.
    if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      if (!PermissionConfig.getFirstWriteSdPermission()) {
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
      } else if (!progressHud.isShow()) {
        progressHud.showTwoButton(getString(R.string.no_share_recieve_video_stroge_premission),
            getString(R.string.cancel), new View.OnClickListener() {
              @Override public void onClick(View view) {
                Toast.makeText(getApplicationContext(),
                    getText(R.string.no_share_recieve_video_stroge_premission), Toast.LENGTH_LONG)
                    .show();
                progressHud.dismiss();
              }
            }, getString(R.string.request_write_setting), new View.OnClickListener() {
              @Override public void onClick(View view) {
                openAppSettings();
                progressHud.dismiss();
              }
            });
      }
      return false;
    } else {
      return true;
    }
  }

  private void openAppSettings() {
    try {
      Intent intent = new Intent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // From API 9 the application details screen for this package is opened; the older branch
      // names the settings component directly.
      if (Build.VERSION.SDK_INT >= 9) {
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
      } else if (Build.VERSION.SDK_INT <= 8) {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
        intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
      }
      startActivity(intent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override protected void initListeners() {
    super.initListeners();
    videoAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
      @Override public void onItemClick(View itemView, int position) {
        // The existence checks below read storage, so permission is required first.
        if (!checkStoragePermission()) {
          return;
        }
        // The adapter item is a PlayFolder; its ShareFileEntity carries the storage data checked
        // below.
        PlayFolder playFolder = (PlayFolder) videoAdapter.getItem(position);
        ShareFileEntity entity = playFolder.getShareFile();
        // 1: plain file path, otherwise a document uri
        if (entity.getStorageType() == 1) {
          File file = new File(entity.getPath());
          if (!file.exists()) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
        } else {
          // Document storage needs both the tree uri and the file name; a null or empty value
          // counts as a missing file and gives the same toast.
          if (TextUtils.isEmpty(entity.getDocumentUri()) || TextUtils.isEmpty(entity.getFileName())) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
          DocumentFile docfile = DocumentFileHelper.getDocumentFile(entity.getDocumentUri());
          if (docfile == null) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
          // findFile searches the tree's direct children by name; null means the file is no longer
          // in the tree.
          DocumentFile tempFile = docfile.findFile(entity.getFileName());
          if (tempFile == null) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
        }
        // The player receives the whole PlayFolder inside a PlayBean marked TYPE_RECEIVED under
        // the extar_video key, so the receiving activity must read that exact key.
        Intent intent = new Intent(getApplicationContext(), PlayerMainActivity.class);
        PlayBean playBean = new PlayBean(PlayBean.TYPE_RECEIVED, playFolder);
        intent.putExtra("extar_video", playBean);
        startActivity(intent);
      }
    });
  }

  /**
   * Presenter callback: replaces all adapter rows with data, then registers emptyView with the
   * list.
   */
  @Override public void showVideos(List<PlayFolder> data) {
    videoAdapter.replaceAll(data);
    videos.setEmptyView(emptyView);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty result array, as after an interrupted request, leaves the flag unset, so the
        // next tap asks the system again.
        if (grantResults != null && grantResults.length > 0) {
          for (int i = 0; i < grantResults.length; i++) {
            // A denial counts only if the permission is still missing. The first such entry shows
            // a toast, sets the flag so later taps use the dialog, and leaves the loop.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !PermissionUtils.hasPermission(
                ReceivedVideosActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              Toast.makeText(getApplicationContext(),
                  getText(R.string.no_share_recieve_video_stroge_premission), Toast.LENGTH_LONG)
                  .show();
              PermissionConfig.setFirstWriteSdPermission(true);
              break;
            }
          }
        }
        break;
    }
  }
}
