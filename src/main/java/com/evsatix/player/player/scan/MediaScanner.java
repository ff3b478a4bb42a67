package com.evsatix.player.player.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.evsatix.player.common.ThreadPools;
import com.evsatix.player.player.models.db.dao.FolderDao;
import com.evsatix.player.player.models.db.dao.PlayFolderDao;
import com.evsatix.player.player.models.db.dao.PlayerDbHelper;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.callback.ScanListener;
import com.evsatix.player.player.scan.entity.CacheVideoEntity;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the device's videos from MediaStore.Video into the library (table cache_video) and
 * returns the library's top level. A video seen for the first time is filed in the folder made
 * for its directory (its MediaStore bucket), which the scan creates when missing; later moves
 * and play positions stay as stored. Videos gone from MediaStore leave the library.
 */
public class MediaScanner {

    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.SIZE
    };

    private static MediaScanner instance;

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MediaScanner(Context context) {
        this.context = context;
    }

    public static synchronized MediaScanner getInstance(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance == null || instance.context != app) {
            instance = new MediaScanner(app);
        }
        return instance;
    }

    /**
     * Scans on the shared executor. With refresh set MediaStore is read again; otherwise the
     * stored library is used, and MediaStore only while the library is empty.
     */
    public void scan(final boolean refresh, final ScanListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        Observable.create(new Observable.OnSubscribe<List<PlayFolder>>() {
            @Override
            public void call(Subscriber<? super List<PlayFolder>> subscriber) {
                try {
                    subscriber.onNext(scanNow(refresh));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PlayFolder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(List<PlayFolder> folders) {
                        listener.onScanned(folders);
                    }
                });
    }

    private List<PlayFolder> scanNow(boolean refresh) {
        if (refresh || PlayFolderDao.getInstance().queryAll().isEmpty()) {
            readMediaStore();
        }
        return FolderDao.getInstance().queryChildren("", PlayFolder.SCOPE_PUBLIC);
    }

    private void readMediaStore() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        PlayFolderDao videoDao = PlayFolderDao.getInstance();
        Map<String, CacheVideoEntity> stored = new HashMap<>();
        Map<String, String> folderOfDir = new HashMap<>();
        Set<String> seen = new HashSet<>();
        SQLiteDatabase db = PlayerDbHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            // read inside the transaction, so a move made meanwhile is not written back
            for (CacheVideoEntity entity : videoDao.queryAll()) {
                stored.put(entity.getId(), entity);
            }
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (id == null || data == null) {
                    continue;
                }
                String bucket = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                seen.add(id);
                CacheVideoEntity entity = stored.get(id);
                if (entity == null) {
                    entity = new CacheVideoEntity();
                    entity.setId(id);
                    entity.setPlayFolderId(folderFor(data, bucket, folderOfDir));
                }
                entity.setData(data);
                entity.setBucketDisplayName(bucket);
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                if (duration > 0) {
                    entity.setDuration(duration);
                }
                entity.setDateAdded(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)));
                entity.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                videoDao.insert(entity);
            }
            for (String id : stored.keySet()) {
                if (!seen.contains(id)) {
                    videoDao.delete(id);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            cursor.close();
        }
    }

    /**
     * The id of the folder made for the file's directory, made now when missing. Its name is the
     * bucket's, numbered when another folder has that name already.
     */
    private String folderFor(String data, String bucket, Map<String, String> folderOfDir) {
        String dir = new File(data).getParent();
        if (dir == null) {
            return "";
        }
        String folderId = folderOfDir.get(dir);
        if (folderId != null) {
            return folderId;
        }
        FolderDao folderDao = FolderDao.getInstance();
        PlayFolder folder = folderDao.findByPath(dir, PlayFolder.SCOPE_PUBLIC);
        if (folder == null) {
            String base = bucket != null ? bucket : new File(dir).getName();
            String name = base;
            for (int i = 2; folderDao.findByName(name) != null; i++) {
                name = base + " (" + i + ")";
            }
            folder = new PlayFolder();
            folder.setName(name);
            folder.setType(PlayFolder.TYPE_FOLDER);
            folder.setScope(PlayFolder.SCOPE_PUBLIC);
            folder.setFolderId("");
            folder.setFolderPath(dir);
            folder.setCreateTime(System.currentTimeMillis());
            folderDao.insert(folder);
        }
        folderOfDir.put(dir, folder.getId());
        return folder.getId();
    }
}
