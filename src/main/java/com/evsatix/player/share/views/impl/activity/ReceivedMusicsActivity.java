/*
 * Shows received music files in a list and opens a tapped one in an external audio player. The
 * base activity's hooks drive it: injectDependencies installs the injected presenter as
 * basePresenter, initViews builds the adapter and asks the presenter to load, and the presenter
 * answers through showMusics. A tap first passes checkStoragePermission, then checks that the file
 * still exists, either as a plain path or inside a document tree. Only then does it start the
 * ACTION_VIEW intent built by createViewIntent. After a refused permission request, a stored flag
 * makes later taps offer a settings dialog instead of asking the system again.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseRecyclerAdapter;
import com.evsatix.fileshare.utils.DocumentFileHelper;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.player.models.data.PermissionConfig;
import com.evsatix.player.share.models.db.entity.ShareFileEntity;
import com.evsatix.player.share.presenters.ReceivedMusicsPresenter;
import com.evsatix.player.share.presenters.ShareFilePresenter;
import com.evsatix.player.share.views.ReceivedMusicsView;
import com.evsatix.player.share.views.adapter.MusicAdapter;
import com.evsatix.player.utils.ByteFormatUtils;
import com.evsatix.player.utils.PermissionUtils;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.modialog.MoProgressHUD;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class ReceivedMusicsActivity extends BaseActivity<ReceivedMusicsPresenter>
    implements ReceivedMusicsView {

  /**
   * Filled by activityComponent.inject and then exposed as basePresenter, which is what the rest
   * of the class calls.
   */
  @Inject
  ShareFilePresenter musicModel;

  @BindView(R.id.musics) EmptyRecyclerView musics;
  @BindView(R.id.rl_empty) View emptyView;
  private MusicAdapter musicAdapter;
  private MoProgressHUD progressHud;
  /**
   * Matched in onRequestPermissionsResult to recognise the answer to the storage request made in
   * checkStoragePermission.
   */
  private static final int PERMISSION_REQUEST_CODE = 17;

  @OnClick(R.id.iv_return) void closed() {
    finish();
  }

  /**
   * initViews calls presenter.loadShareFiles(), so the injected presenter has to be assigned here
   * before that runs.
   */
  @Override protected void injectDependencies() {
    activityComponent.inject(this);
    basePresenter = musicModel;
  }

  @Override protected void initLayout() {
    setContentView(R.layout.activity_received_music);
  }

  @Override protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
  }

  @Override protected void initViews() {
    super.initViews();
    // The adapter starts with null data; rows arrive later through showMusics.
    musicAdapter = new MusicAdapter(this, null);
    musics.setLayoutManager(
        new LinearLayoutManager(getApplicationContext()));
    musics.setAdapter(musicAdapter);
    progressHud = new MoProgressHUD(this);
    // The load is started after the adapter is attached, so a reply through showMusics finds
    // musicAdapter set.
    basePresenter.loadShareFiles();
  }

  /**
   * 检测是否有读写内存卡权限
   */
  private boolean checkStoragePermission() {
    // Granted returns true. When access is not granted, the code asks the system while the denial
    // flag is unset, or shows the two-button dialog once it is set. Both of those paths return
    // false, so the tap is dropped and must be repeated after access is given.
    if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      // onRequestPermissionsResult sets this flag after a denial; from then on this branch
      // switches to the dialog that leads to app settings.
      if (!PermissionConfig.getFirstWriteSdPermission()) {
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
      } else if (!progressHud.isShow()) {
        progressHud.showTwoButton(getString(R.string.no_share_recieve_music_stroge_premission),
            getString(R.string.cancel), new View.OnClickListener() {
              @Override public void onClick(View view) {
                Toast.makeText(getApplicationContext(),
                    getText(R.string.no_share_recieve_music_stroge_premission), Toast.LENGTH_LONG)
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

  @Override protected void initListeners() {
    super.initListeners();
    musicAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
      @Override public void onItemClick(View itemView, final int position) {
        // Permission comes first because both the File and DocumentFile checks below read storage.
        if (!checkStoragePermission()) {
          return;
        }
        ShareFileEntity entity = (ShareFileEntity) musicAdapter.getItem(position);
        // 1: plain file path, otherwise a document uri
        if (entity.getStorageType() == 1) {
          // For path storage only existence is checked; a deleted file gives the file-not-exist
          // toast instead of a failing intent.
          File file = new File(entity.getPath());
          if (!file.exists()) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
        } else {
          // Document storage needs both the tree uri and the file name; a null or empty value in
          // either one is treated as a missing file.
          if (TextUtils.isEmpty(entity.getDocumentUri()) || TextUtils.isEmpty(entity.getFileName())) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
          DocumentFile docfile = DocumentFileHelper.getDocumentFile(entity.getDocumentUri());
          if (docfile == null) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
          // findFile looks the name up among the tree's direct children; null means the received
          // file is no longer there under that name.
          DocumentFile tempFile = docfile.findFile(entity.getFileName());
          if (tempFile == null) {
            showToast(getString(R.string.file_not_exit));
            return;
          }
        }
        // The intent is built from getPath for both storage types; the document checks above only
        // decide whether to continue.
        Intent intent = createViewIntent(entity.getStorageType(), entity.getPath());
        startActivity(intent);
      }
    });
  }

  private void openAppSettings() {
    try {
      Intent intent = new Intent();
      // NEW_TASK is added so the settings screen opens in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // From API 9 the standard application details page is opened for this package.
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

  /**
   * For type 1 the path is a plain file path; otherwise it is parsed as a uri and turned into a
   * File by ByteFormatUtils.toFile. Either way the result is a file uri with the generic audio
   * MIME type, so any installed audio player can offer to open it. CLEAR_TOP and the two zero
   * extras go unchanged to whichever activity handles the intent.
   */
  public Intent createViewIntent(int type, String filePath) {
    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    viewIntent.putExtra("oneshot", 0);
    viewIntent.putExtra("configchange", 0);
    Uri uri;
    if (type == 1) {
      uri = Uri.fromFile(new File(filePath));
    } else {
      uri = Uri.fromFile(ByteFormatUtils.toFile(Uri.parse(filePath)));
    }
    viewIntent.setDataAndType(uri, "audio/*");
    return viewIntent;
  }

  /**
   * Presenter callback: replaces the whole adapter contents with data, then registers emptyView
   * with the list on every delivery.
   */
  @Override public void showMusics(List<ShareFileEntity> data) {
    musicAdapter.replaceAll(data);
    musics.setEmptyView(emptyView);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case PERMISSION_REQUEST_CODE:
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // leaves the flag unchanged, so the next tap asks the system again.
        if (grantResults != null && grantResults.length > 0) {
          for (int i = 0; i < grantResults.length; i++) {
            // A denial counts only if the permission is still missing. The first such entry shows
            // a toast and sets the flag for the dialog path. The inner break then leaves the loop,
            // and the outer break leaves the switch.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !PermissionUtils.hasPermission(
                ReceivedMusicsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              Toast.makeText(getApplicationContext(),
                  getText(R.string.no_share_recieve_music_stroge_premission), Toast.LENGTH_LONG)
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
