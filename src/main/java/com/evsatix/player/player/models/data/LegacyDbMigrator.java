/*
 * Moves private-space videos from an older layout into the PrivateScopeDao store and a public
 * videos folder, working off the main thread. Each migrate call does one pass on an io thread. If
 * the DAO is empty and both the storage write permission and the old zed_play.db file are present,
 * every private_scope row is copied into the DAO. Otherwise, .zed files in an old cache folder are
 * renamed to .mp4 under a videos folder on external storage, and the media scanner is told about
 * them. The old database file is then deleted whichever branch ran, and the callback receives true
 * on the main thread.
 */
package com.evsatix.player.player.models.data;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.StoragePaths;
import com.evsatix.player.own.models.db.dao.PrivateScopeDao;
import com.evsatix.player.own.models.db.entity.PrivateScopeEntity;
import com.evsatix.player.utils.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LegacyDbMigrator {

    @Inject
    public LegacyDbMigrator() {
        super();
    }

    /**
     * Receives the migration result on the main thread.
     */
    public interface MigrationCallback {
        void onMigrated(Boolean success);
    }

    /**
     * Returns at once; all the work happens inside the subscription on an io thread. callback may
     * be null, and then the result is dropped.
     */
    public void migrate(final MigrationCallback callback) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Declared outside the try so that finally can end the transaction opened on it.
                SQLiteDatabase mDb = null;
                try {
                    PrivateScopeDao privateScopeDao = PrivateScopeDao.getInstance();
                    List<PrivateScopeEntity> videoList = privateScopeDao.queryAll();
                    // The old database is read only when the DAO is empty. When the DAO already
                    // has rows, only the cache files are moved, checked against those rows.
                    if (videoList == null || videoList.size() == 0) {
                        // Both the permission and the file must be present. If either is missing,
                        // the cache move runs with the empty list, which renames every .zed file.
                        if (PermissionUtils.hasPermission(PlayerApplication.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE") && new File(StoragePaths.DB_DIR, "zed_play.db").exists()) {
                            mDb = SQLiteDatabase.openDatabase(new File(StoragePaths.DB_DIR, "zed_play.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
                            // Ended in finally. setTransactionSuccessful is reached only when
                            // every row was read without an exception.
                            mDb.beginTransaction();

                            String sql = "select * from private_scope";
                            Cursor cursor = mDb.rawQuery(sql, null);
                            if (cursor != null) {
                                // Each row becomes one entity through readEntity. A missing column
                                // makes getColumnIndexOrThrow throw, which ends the copy at that
                                // row and goes to the catch.
                                while (cursor.moveToNext()) {
                                    privateScopeDao.insert(readEntity(cursor));
                                }
                            }
                            mDb.setTransactionSuccessful();
                        } else { //再尝试从cache目录迁移视频到新的videos文件夹下
                            moveCachedVideos(videoList);
                        }
                    } else {
                        moveCachedVideos(videoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Deleted on every path through the try. A later call therefore finds no file
                    // and, if the DAO is still empty, falls to the cache-move branch.
                    new File(StoragePaths.DB_DIR, "zed_play.db").delete();
                    // Still null when the old database was never opened.
                    if (mDb != null) {
                        mDb.endTransaction();
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onMigrated(false);
                }
            }

            @Override
            public void onNext(Boolean localFoldersBeen) {
                handleResult(localFoldersBeen);

            }

            public void handleResult(Boolean localFoldersBeen) {
                if (callback != null) {
                    callback.onMigrated(localFoldersBeen);
                }
            }
        });
    }

    /**
     * Maps one private_scope row to an entity. The MediaStore column names, plus fileSize, date,
     * play_time, suffix, source_Path and md5, must all exist or getColumnIndexOrThrow throws. The
     * play_time value is stored as the play position.
     */
    private PrivateScopeEntity readEntity(Cursor dbHeImage) {
        String id = dbHeImage.getString(dbHeImage.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        String path = dbHeImage.getString(dbHeImage.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        String folderName = dbHeImage.getString(dbHeImage.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        long size = dbHeImage.getLong(dbHeImage.getColumnIndexOrThrow("fileSize"));
        long createTime = dbHeImage.getLong(dbHeImage.getColumnIndexOrThrow("date"));
        long duration = dbHeImage.getLong(dbHeImage.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        long playTime = dbHeImage.getLong(dbHeImage.getColumnIndexOrThrow("play_time"));
        String fileType = dbHeImage.getString(dbHeImage.getColumnIndexOrThrow("suffix"));
        String sourcePath = dbHeImage.getString(dbHeImage.getColumnIndexOrThrow("source_Path"));
        String md5 = dbHeImage.getString(dbHeImage.getColumnIndexOrThrow("md5"));
        PrivateScopeEntity entity = new PrivateScopeEntity();
        entity.setId(id);
        entity.setData(path);
        entity.setBucketDisplayName(folderName);
        entity.setFileSize(size);
        entity.setDate(createTime);
        entity.setDuration(duration);
        entity.setPlayPosition(playTime);
        entity.setSuffix(fileType);
        entity.setSourcePath(sourcePath);
        entity.setMd5(md5);
        return entity;
    }

    /**
     * Copies each .db file directly inside oldPath into newPath under the same name, in 5120-byte
     * (1024 * 5) chunks. The originals are deleted only after every copy has finished, so a
     * failure part-way keeps them and returns false. A missing or non-directory oldPath counts as
     * success. newPath is not created here; if it does not exist, opening the output throws and
     * the method returns false.
     */
    private Boolean copyDbFiles(String oldPath, String newPath) {
        boolean flag;
        try {
            File oldDir = new File(oldPath);
            if (!oldDir.exists() || !oldDir.isDirectory()) {
                return true;
            }
            File[] file = (oldDir).listFiles();
            if (file != null && file.length > 0) {
                for (int i = 0; i < file.length; i++) {
                    if (file[i].getName().endsWith(".db")) {
                        FileInputStream input = new FileInputStream(file[i]);
                        FileOutputStream output = new FileOutputStream(newPath + "/" +
                                (file[i].getName()).toString());
                        byte c[] = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(c)) != -1) {
                            output.write(c, 0, len);
                        }
                        output.flush();

                        output.close();
                        input.close();
                    }
                }
                for (int i = 0; i < file.length; i++) {
                    if (file[i].getName().endsWith(".db")) {
                        file[i].delete();
                    }
                }
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Renames .zed files from a fixed cache folder under external storage to .mp4 in a videos
     * folder at the storage root, creating that folder if needed. With an empty list every .zed
     * file is moved. Otherwise a file is moved only when no entity's path equals its absolute
     * path.
     */
    private void moveCachedVideos(List<PrivateScopeEntity> videoList) {
        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "Android" + File.separator + "data" + File.separator
                + "com.tencent.qq.play" + File.separator
                + "cache" + File.separator);
        // These early returns also skip the media scan at the end.
        if (!cacheDir.exists()) {
            return;
        }
        File[] cacheFiles = cacheDir.listFiles();
        if (cacheFiles == null || cacheFiles.length <= 0) {
            return;
        }
        File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "videos");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        if (videoList == null || videoList.size() == 0) {
            for (File file : cacheFiles) {
                if (file.getName().endsWith(".zed")) {
                    // For example, a.zed becomes a.mp4 in the videos folder.
                    file.renameTo(new File(videoDir, file.getName().replace(".zed", ".mp4")));
                }
            }
        } else {  //都从cache目录中取出视频，再和数据库文件中对应
            for (File file : cacheFiles) {
                if (file.getName().endsWith(".zed")) {
                    // matchCount counts the entries that do not name this file, including entries
                    // with an empty path. It reaches videoList.size() only when the loop ends
                    // without a break. For example, with three entries and none equal, the count
                    // is 3 == 3 and the file moves. If the second entry is equal, the loop breaks
                    // at 1 and the file stays.
                    int matchCount = 0;
                    for (int i = 0; i < videoList.size(); i++) {
                        if (StringUtils.isEmpty((Object) videoList.get(i).getPath())) {
                            matchCount = matchCount + 1;
                            continue;
                        } else if (file.getAbsolutePath().equals(videoList.get(i).getPath())) {
                            break;
                        }
                        matchCount = matchCount + 1;
                    }
                    if (matchCount == videoList.size()) {
                        file.renameTo(new File(videoDir, file.getName().replace(".zed", ".mp4")));
                    }
                }
            }
        }
        // Runs after either branch so the moved files can be indexed.
        scanMedia(videoDir.getAbsolutePath());
    }

    /**
     * On API 19 and above, asks the scanner to scan the folder itself. Older versions broadcast a
     * media-mounted intent for the path instead.
     */
    private void scanMedia(String path) {
        if (Build.VERSION.SDK_INT >= 19) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(path)));
            PlayerApplication.getAppContext().sendBroadcast(scanIntent);
        } else {
            final Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + path));
            PlayerApplication.getAppContext().sendBroadcast(intent);
        }

    }
}
