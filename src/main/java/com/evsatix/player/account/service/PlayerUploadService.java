/*
 * Downloads an app update through UpdateVersionService and reports it in one status-bar
 * notification with a custom layout. showNotification creates the notification and its manager,
 * and the progress, error and finish callbacks then rewrite that same object and repost it under
 * id 0, so showNotification must run first. Tapping the notification after a failure or a finish
 * sends a broadcast to the receiver registered in onCreate, which restarts the download or opens
 * the installer. Installs go through openApkFile, which picks a file or FileProvider Uri by API
 * level.
 */
package com.evsatix.player.account.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;

import java.io.File;
import java.text.DecimalFormat;

import zed.accountlib.com.version.UpdateVersionService;

public class PlayerUploadService extends UpdateVersionService {
    public final static String UPDATE_FINISH_ACTION = "player_update_finish";
    public final static String UPDATE_FAILED_ACTION = "player_update_failed";

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_FINISH_ACTION);
        intentFilter.addAction(UPDATE_FAILED_ACTION);
        // The receiver lives as long as the service; onDestroy unregisters it before calling
        // super.onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {// 用于接收通知点击后的广播消息
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_FINISH_ACTION)) {
                String path = intent.getStringExtra("path");
                // A finish tap opens the installer only when its path is non-empty and equals
                // downloadedApkPath, the path stored by the latest showDownloadFinish; any older
                // path is ignored.
                if (StringUtils.isNotEmpty((Object) path) && path.equals(downloadedApkPath)) {
                    openApkFile(path);
                }
            } else if (intent.getAction().equals(UPDATE_FAILED_ACTION)) {
                // A failure tap needs updateInfo from the base service; it reposts a fresh
                // notification when notifyEnabled is set, then restarts the download.
                if (PlayerUploadService.this != null && PlayerUploadService.this.updateInfo != null) {
                    if (PlayerUploadService.this.notifyEnabled) {
                        PlayerUploadService.this.showNotification();
                    }

                    // isDownloading is a static flag shared with the base class; setting it before
                    // start keeps repeated taps from launching a second download thread.
                    if (!UpdateVersionService.isDownloading) {
                        UpdateVersionService.isDownloading = true;
                        new DownloadThread().start();
                    }
                }
            }
        }
    };

    /**
     * Rewrites the notification text as formatted total, then code, then speed per second, e.g.
     * total "1048576", code "524288", speed 2048 give "1.0MB/512.0KB   2.0KB/s"; both strings must
     * be decimal byte counts or Long.parseLong throws NumberFormatException.
     */
    @Override
    public void updateProgress(int percent, String total, String code, int curSpeed) {
        //下载中修改状态栏显示
        notification.contentView.setTextViewText(R.id.des, formatSize(Long.parseLong(total))
                + "/" + formatSize(Long.parseLong(code)) + "   " + formatSize((long) curSpeed) + "/s");
        notification.contentView.setProgressBar(R.id.schedule, 100, percent, false);

        Intent intent = new Intent();
        // The receiver in this class does not register this action, so a tap while downloading is
        // not handled here.
        intent.setAction("zed_player_wuxiaodeaction");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过RemoteViews的setOnClickPendingIntent，来设置contentView中指定view的点击事件，而非直接使用setOnClickPendingIntent
        notification.contentView.setOnClickPendingIntent(R.id.ll_content, pendingIntent);
        if (null != notificationManager) {
            // Every post in this class uses id 0, so each update replaces the one notification
            // instead of adding another.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Builds a new Notification on each call, replacing the object the later callbacks edit.
     */
    @Override
    public void showNotification() {
        //正在下载
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.mipmap.ic_launcher;// 设置小图标
        notification.tickerText = getResources().getText(R.string.app_name);

        notification.contentView = new RemoteViews(getPackageName(), R.layout.view_player_update);
        notification.contentView.setTextViewText(R.id.name, getResources().getText(R.string.app_name));
        notification.contentView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);

        Intent intent = new Intent();
        intent.setAction("zed_player_wuxiaodeaction");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过RemoteViews的setOnClickPendingIntent，来设置contentView中指定view的点击事件，而非直接使用setOnClickPendingIntent
        notification.contentView.setOnClickPendingIntent(R.id.ll_content, pendingIntent);
        if (null != notificationManager) {
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Resets the bar to 0 and points the tap at UPDATE_FAILED_ACTION, which makes the receiver
     * retry the download.
     */
    @Override
    public void showDownloadError() {
        //下载出错
        notification.contentView.setTextViewText(R.id.des, getString(R.string.version_update_error));
        notification.contentView.setProgressBar(R.id.schedule, 100, 0, false);

        Intent intent = new Intent();
        intent.setAction(UPDATE_FAILED_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过RemoteViews的setOnClickPendingIntent，来设置contentView中指定view的点击事件，而非直接使用setOnClickPendingIntent
        notification.contentView.setOnClickPendingIntent(R.id.ll_content, pendingIntent);

        if (null != notificationManager) {
            notificationManager.notify(0, notification);
        }
    }

    /**
     * Stores dpath first so the receiver can match a tap against it, then sets two targets: the
     * layout click broadcasts UPDATE_FINISH_ACTION, while contentIntent opens the installer
     * activity directly.
     */
    @Override
    public void showDownloadFinish(String dpath) {
        //下载完成
        notification.contentView.setTextViewText(R.id.des, getString(R.string.version_update_finish));
        notification.contentView.setProgressBar(R.id.schedule, 100, 100, false);
        downloadedApkPath = dpath;

        Intent intent = new Intent();
        intent.setAction(UPDATE_FINISH_ACTION);
        intent.putExtra("path", dpath);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later finish replaces the "path" extra of
        // the existing PendingIntent, so the tap points at the newer file.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 通过RemoteViews的setOnClickPendingIntent，来设置contentView中指定view的点击事件，而非直接使用setOnClickPendingIntent
        notification.contentView.setOnClickPendingIntent(R.id.ll_content, pendingIntent);

        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Below API 24 a file Uri is used; from 24 on the APK is reached through the FileProvider
        // whose authority is the package name plus ".fileprovider".
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(dpath));
        } else {
            uri = FileProvider.getUriForFile(getApplication(), PlayerApplication.getInstance().getPackageName() + ".fileprovider", new File(dpath));
            // 给目标应用一个临时的授权
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, intent2, 0);
        notification.contentIntent = pendingIntent2;

        if (null != notificationManager) {
            notificationManager.notify(0, notification);// 设置完成后，显示点击安装提示
        }
    }

    @Override
    public void onDownloadSuccess(String des) {
        // After the base handling, the installer is opened at once, without waiting for a
        // notification tap.
        super.onDownloadSuccess(des);
        openApkFile(des);
    }

    @Override
    public void onDownloadFailure(String des) {
        super.onDownloadFailure(des);
    }


    /**
     * Both are assigned only in showNotification, which must run before the progress, error and
     * finish updates that edit them.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * volatile, so a path written by showDownloadFinish is visible to the receiver on whichever
     * thread reads it.
     */
    private volatile String downloadedApkPath;

    /*************************************************** 字节转换单位 ***********************************************/
    public String formatSize(Long size) {
        // Picks the largest binary unit the size reaches, e.g. 1536 gives "1.5KB" and 3221225472
        // gives "3.0GB"; "#.0" keeps one decimal, so 500 gives "500.0B", and 0 is special-cased to
        // "0B".
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return size == 0 ? "0B" : size < 1024 ? decimalFormat.format(size) + "B" :
                size < 1024 * 1024 ? decimalFormat.format(size / (1024.0)) + "KB" :
                        size < 1024 * 1024 * 1024 ? decimalFormat.format(size / (1024 * 1024.0)) + "MB" :
                                decimalFormat.format(size / (1024 * 1024 * 1024.0)) + "GB";
    }

    /*************************************************** 安装apk ***********************************************/
    private void openApkFile(String fileSavePath) {
        // NEW_TASK is set in both branches because a Service has no task to start the activity in;
        // from API 24 the FileProvider Uri also gets a read grant for the installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(new File(fileSavePath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            uri = FileProvider.getUriForFile(getApplication(), PlayerApplication.getInstance().getPackageName() + ".fileprovider", new File(fileSavePath));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        PlayerUploadService.this.startActivity(intent);
    }

    /*************************************************** 图片转uri ***********************************************/
    public static Uri getImageUri(Context context, File imageFile) {
        // Looks the image up by its absolute DATA path: a match gives the external images base Uri
        // with its id appended; with no match an existing file is inserted as a new row and the
        // insert result returned; a missing file gives null.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
