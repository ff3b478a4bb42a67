/*
 * Shared helpers for the activity tests. fill puts three small video files on the emulated
 * external storage and lists them through MediaScannerTest's fake MediaStore provider. scan runs
 * MediaScanner and waits for its folder list. The remaining methods read names from, find rows in
 * and wait on a RecyclerView. Those list helpers see only the rows that are currently children of
 * the RecyclerView, that is, what is laid out, not the whole adapter.
 */
package com.evsatix.player.player.views.impl.activity;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evsatix.player.player.models.data.FolderListModel;
import com.evsatix.player.player.models.db.entity.PlayFolder;
import com.evsatix.player.player.scan.MediaScanner;
import com.evsatix.player.player.scan.MediaScannerTest;
import com.evsatix.player.player.scan.callback.ScanListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A card with Movies/a.mp4, Movies/b.mp4 and Camera/c.mp4 that MediaStore lists, storage granted.
 */
class Library {
    /**
     * Robolectric's emulated external storage directory, under which fill creates the folders.
     */
    static File card() {
        return Environment.getExternalStorageDirectory();
    }

    static void fill() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // VIDEOS is a static list in MediaScannerTest, so rows from an earlier test are cleared
        // first.
        MediaScannerTest.VIDEOS.clear();
        String[] paths = {"Movies/a.mp4", "Movies/b.mp4", "Camera/c.mp4"};
        for (int i = 0; i < paths.length; i++) {
            File file = new File(card(), paths[i]);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Sixteen zero bytes, the same as the last value of the row added below.
            out.write(new byte[16]);
            out.close();
            // Each row holds an id counting from 1, the file's path and its folder's name, then
            // 60000, 100 minus the index (100, 99, 98) and 16.
            MediaScannerTest.VIDEOS.add(new Object[]{(long) i + 1, file.getPath(), file.getParentFile().getName(),
                    60000L, 100L - i, 16L});
        }
        // Puts the fake provider under MediaStore's authority, so MediaStore queries in the test
        // reach it.
        Robolectric.setupContentProvider(MediaScannerTest.FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * The library's top level after a scan.
     */
    static List<PlayFolder> scan() throws Exception {
        final List<List<PlayFolder>> scanned = new ArrayList<>();
        // Errors are dropped, so only onScanned can end the wait below.
        MediaScanner.getInstance(RuntimeEnvironment.getApplication()).scan(true, new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onScanned(List<PlayFolder> folders) {
                scanned.add(folders);
            }

            @Override
            public void onError(Throwable th) {
            }
        });
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !scanned.isEmpty();
            }
        });
        // The first list delivered to onScanned.
        return scanned.get(0);
    }

    static PlayFolder named(List<PlayFolder> rows, String name) {
        for (PlayFolder row : rows) {
            if (name.equals(row.getName())) {
                return row;
            }
        }
        // The message names the folder and lists the rows, so a failed lookup shows what was
        // found.
        throw new AssertionError("no " + name + " in " + rows);
    }

    /**
     * The rows filed in the folder.
     */
    static List<PlayFolder> in(PlayFolder folder) {
        // Blocks until loadFolders emits; single throws if the Observable gives no item or more
        // than one.
        return new FolderListModel().loadFolders(folder.getId()).toBlocking().single();
    }

    /**
     * The names the list shows, read from its rows' text views of the given ids.
     */
    static List<String> names(RecyclerView list, int... ids) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                // Each id is looked up in every row, so one row can add several names, in child
                // then id order, and ids a row lacks are skipped.
                View view = list.getChildAt(i).findViewById(id);
                if (view instanceof TextView) {
                    names.add(((TextView) view).getText().toString());
                }
            }
        }
        return names;
    }

    static View row(RecyclerView list, String name, int... ids) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View view = list.getChildAt(i).findViewById(id);
                if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        // The message lists the names that are shown.
        throw new AssertionError("no row " + name + " in " + names(list, ids));
    }

    static void await(final RecyclerView list, final boolean shown, final String name, final int... ids)
            throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With shown false the wait ends once the name is gone, so the same helper waits
                // for both appearing and disappearing rows.
                return names(list, ids).contains(name) == shown;
            }
        });
    }
}
