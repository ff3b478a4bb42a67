/*
 * Stands in for content providers in tests. Rows are seeded through static methods and shared with
 * whatever provider instance Robolectric creates. A query returns every row whose kind appears in
 * the URI path, laid out in the requested columns. Inserts are copied into a list, and each
 * returns an id equal to the list size. Delete and update change nothing and report zero rows, and
 * clear resets everything between tests.
 */
package com.evsatix.player.share.views.impl.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's media store and address book: queries answer the rows put under a part of the
 * URI's path ("images", "audio", "phones"), in the columns asked for; inserts are kept in order.
 */
public class PhoneContent extends ContentProvider {
    /**
     * Static, so the test's row() calls and the provider instance Robolectric builds share the
     * same data. Keyed by kind, with each list kept in insertion order.
     */
    static final Map<String, List<Map<String, Object>>> ROWS = new HashMap<>();
    static final List<ContentValues> INSERTED = new ArrayList<>();

    /**
     * pairs alternates column name and value. An odd count throws ArrayIndexOutOfBoundsException,
     * and a non-String name throws ClassCastException.
     */
    public static void row(String kind, Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        if (!ROWS.containsKey(kind)) {
            ROWS.put(kind, new ArrayList<Map<String, Object>>());
        }
        ROWS.get(kind).add(row);
    }

    public static void clear() {
        ROWS.clear();
        INSERTED.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String kind : ROWS.keySet()) {
            // Matching is a substring test, so a path containing several kinds gets the rows of
            // each, in HashMap order.
            if (uri.getPath().contains(kind)) {
                for (Map<String, Object> row : ROWS.get(kind)) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Columns a row never set come back as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        INSERTED.add(new ContentValues(values));
        // Ids count inserts since the last clear: the first insert returns the URI with /1
        // appended, the second /2.
        return ContentUris.withAppendedId(uri, INSERTED.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
