/*
 * A thin layer over DownloadManager: every method reads or changes the manager's task list, and
 * this class keeps no state of its own. findTask matches DownloadEntity objects to tasks, and
 * getTask matches a destFileId to a task. addTask and toEntity map fields between the two shapes.
 * New paths come from StorageUtils' save folder, made unique by newFile against both the files on
 * disk and the existing task paths.
 */
package com.evsatix.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.evsatix.downloader.core.DownloadManager;
import com.evsatix.downloader.core.DownloadStatus;
import com.evsatix.downloader.model.DownloadTask;
import com.evsatix.player.own.models.db.entity.DownloadEntity;
import com.evsatix.player.own.models.db.entity.DownloadTaskRecord;
import com.extramoviespro.R;

import java.io.File;
import java.util.List;

/**
 * What the screens ask of the downloads: add, resume and delete them, look them up by the id of the
 * downloaded file (destFileId), check permission, folder and space before a download, and open a
 * downloaded file in the player. New files go to the save folder of the storage settings.
 */
public class DownloadUtils {
    /**
     * Created lazily under the class lock; it holds no fields, so every instance behaves the same.
     */
    private static DownloadUtils instance;

    private DownloadUtils() {
    }

    public static synchronized DownloadUtils getInstance() {
        if (instance == null) {
            instance = new DownloadUtils();
        }
        return instance;
    }

    /**
     * Adds the download, or resumes the task already made for the same file (same id, destFileId
     * or, without those, url). retryTimes is how often a broken connection is tried again.
     */
    public void addTask(DownloadEntity entity, int retryTimes) {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask existing = findTask(entity);
        if (existing != null) {
            // A found task is resumed with the entity's url and keeps its first name and path;
            // none of the naming steps below run for it.
            manager.resume(existing.getId(), entity.getUrl(), retryTimes);
            return;
        }
        String name = entity.getFileName();
        if (TextUtils.isEmpty(name)) {
            // The last path segment excludes the query, so a url ending in /v/movie.mp4?x=1 gives
            // movie.mp4. A null url, or one with no path, gives "download".
            String url = entity.getUrl() == null ? "" : Uri.parse(entity.getUrl()).getLastPathSegment();
            name = TextUtils.isEmpty(url) ? "download" : url;
        }
        // getName drops any directory part, so "../x/a.mp4" becomes "a.mp4" and the file stays
        // directly in the save folder.
        name = new File(name).getName();
        // A name reduced to nothing, or to "." or "..", would not name a file in the folder, so
        // the fallback is used.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "download";
        }
        DownloadTask task = new DownloadTask();
        task.setUrl(entity.getUrl());
        task.setFileName(name);
        task.setIconUrl(entity.getImgUrl());
        // The fields cross over here: the task's fileId holds the entity's destFileId, and its
        // videoId holds the entity's fileId. toEntity reverses this, and getTask searches on the
        // task's fileId.
        task.setFileId(entity.getDestFileId());
        task.setVideoId(entity.getFileId());
        task.setTotalBytes(entity.getFileSize());
        // The path is fixed now, in the current save folder. Two queued downloads of a.mp4 get
        // a.mp4 and a(1).mp4, because newFile also checks the paths of existing tasks.
        task.setPath(newFile(StorageUtils.getStorageDir(manager.getContext()), name, manager.getTasks()).getPath());
        manager.add(task, retryTimes);
    }

    /** Stores a new url for the entity's task; a task that had failed starts again with it. */
    public void updateEntity(DownloadEntity entity, int retryTimes) {
        DownloadTask task = findTask(entity);
        // Only an existing task is updated; an entity without a task is ignored, not added.
        if (task != null) {
            DownloadManager.getInstance().updateUrl(task.getId(), entity.getUrl(), retryTimes);
        }
    }

    public void setCoreNum(int coreNum) {
        DownloadManager.getInstance().setCoreNum(coreNum);
    }

    /** Number of all downloads, finished or not. */
    public int getDownloadCount() {
        return DownloadManager.getInstance().getTasks().size();
    }

    /** Number of unfinished downloads. */
    public int getDownloadingCount() {
        return DownloadManager.getInstance().getDownloadingTasks().size();
    }

    /** Stops the downloads before the app exits; start() resumes them on the next launch. */
    public void release() {
        DownloadManager.getInstance().release();
    }

    /** The task that downloads the file destFileId, or null. */
    public static DownloadTask getTask(String destFileId) {
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            // A null destFileId never matches, not even a task whose fileId is also null.
            if (destFileId != null && destFileId.equals(task.getFileId())) {
                return task;
            }
        }
        return null;
    }

    /** Whether the file has a task; with checkFile a finished task whose file is gone does not count. */
    public static boolean isTaskExist(String destFileId, boolean checkFile) {
        DownloadTask task = getTask(destFileId);
        // Only a COMPLETED task is checked on disk, so an unfinished task counts as existing even
        // if its partial file is gone.
        return task != null && !(checkFile && task.getStatus() == DownloadStatus.COMPLETED
                && !new File(task.getPath()).exists());
    }

    /** Whether the file has been downloaded; with checkFile it must still be on disk. */
    public static boolean isDownloaded(String destFileId, boolean checkFile) {
        DownloadTask task = getTask(destFileId);
        return task != null && task.getStatus() == DownloadStatus.COMPLETED
                && (!checkFile || new File(task.getPath()).exists());
    }

    /** The downloads right now: the summed speed of the running ones and the unfinished count. */
    public static DownloadTaskRecord getCurrentLocation() {
        List<DownloadTask> tasks = DownloadManager.getInstance().getDownloadingTasks();
        long speed = 0;
        for (DownloadTask task : tasks) {
            // Only tasks in PROGRESS add to the sum. Speed is held as a decimal string, so speeds
            // "1200" and "800" sum to 2000.
            if (task.getStatus() == DownloadStatus.PROGRESS && task.getSpeed() != null) {
                speed += Long.parseLong(task.getSpeed());
            }
        }
        // The count covers every task getDownloadingTasks returns, including those not in
        // PROGRESS.
        return new DownloadTaskRecord(speed, tasks.size());
    }

    /** Removes the tasks; with deleteSource their files too. */
    public static void deleteTasks(List<DownloadTask> tasks, boolean deleteSource) {
        for (DownloadTask task : tasks) {
            DownloadManager.getInstance().delete(task.getId(), deleteSource);
        }
    }

    /** The entity that adds or resumes this task again. */
    public static DownloadEntity toEntity(DownloadTask task) {
        DownloadEntity entity = new DownloadEntity();
        // Keeping the id means a later addTask with this entity matches the same task through
        // findTask's id branch and resumes it.
        entity.setId(task.getId());
        entity.setUrl(task.getUrl());
        entity.setFileName(task.getFileName());
        entity.setFileSize(task.getTotalBytes());
        entity.setFileId(task.getVideoId());
        entity.setDestFileId(task.getFileId());
        entity.setImgUrl(task.getIconUrl());
        return entity;
    }

    public static boolean hasPermission(String permission, Context context) {
        // Only swaps the argument order for PermissionUtils.hasPermission.
        return PermissionUtils.hasPermission(context, permission);
    }

    /** Whether the folder of path exists, or can be made, and takes files. */
    public static boolean checkSavePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The check is on the parent folder, so path must name a file. For /x/Movies/a.mp4,
        // /x/Movies is created if missing and must be writable; a bare name like "a.mp4" has no
        // parent and fails.
        File dir = new File(path).getParentFile();
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** Whether the save folder has room for bytes more. */
    public static boolean hasEnoughSpace(long bytes) {
        try {
            // Measured on the current save folder. An IllegalArgumentException from StorageUtils
            // is answered as not enough room.
            return StorageUtils.getAvailableSize(StorageUtils.getStorageDir(DownloadManager.getInstance().getContext())) >= bytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Whether the save folder is there and writable (its card or drive is mounted). */
    public static boolean isStorageReady() {
        File dir = new File(StorageUtils.getStorageDir(DownloadManager.getInstance().getContext()));
        return dir.isDirectory() && dir.canWrite();
    }

    public static void openDownloadedFile(Context context, DownloadTask task) {
        openVideo(context, task.getPath());
    }

    /** Plays a local video file in this app's player. */
    public static void openVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
        // setPackage limits the intent to this app, so no other player is offered.
        intent.setPackage(context.getPackageName());
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void requestPermission(String permission, Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Asks through the fragment, so that the answer reaches its onRequestPermissionsResult. */
    public static void requestPermission(String permission, Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /** Tells that storage permission is missing and offers the app's settings page to grant it. */
    public static void showPermissionTip(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.download_permission_tip)
                .setPositiveButton(R.string.download_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openSettings(context);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static DownloadTask findTask(DownloadEntity entity) {
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            // The id branch decides whenever the id is positive, even if destFileId or url differ.
            // The url branch uses TextUtils.equals, so two null urls match.
            if (entity.getId() > 0 ? task.getId() == entity.getId()
                    : !TextUtils.isEmpty(entity.getDestFileId()) ? entity.getDestFileId().equals(task.getFileId())
                    : TextUtils.equals(entity.getUrl(), task.getUrl())) {
                return task;
            }
        }
        return null;
    }

    /** dir/name, or dir/name(1), (2)... when a file or another task already has that name. */
    private static File newFile(String dir, String name, List<DownloadTask> tasks) {
        File file = new File(dir, name);
        // dot > 0 keeps a leading dot in the base: ".hidden" becomes ".hidden(1)", while
        // "movie.mp4" becomes "movie(1).mp4".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        // Tries (1), (2), and so on, stopping at the first index free both on disk and among
        // tasks; with (1) and (2) taken, the result is (3).
        for (int i = 1; file.exists() || isPathTaken(file.getPath(), tasks); i++) {
            file = new File(dir, base + "(" + i + ")" + ext);
        }
        return file;
    }

    private static boolean isPathTaken(String path, List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            // Compares whole paths exactly, so a task with the same name in another folder does
            // not block it.
            if (path.equals(task.getPath())) {
                return true;
            }
        }
        return false;
    }
}
