/*
 * A content provider under the media authority whose queries are answered from rows a test
 * registers with put, one table for each kind of media.
 */
package com.nd.hilauncherdev.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's media store as the widgets read it: for each kind of media ("audio", "images") the
 * rows a test puts there.
 */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * The map is static, so rows set by put are seen by every instance Robolectric creates, and a
     * later put for the same kind replaces the earlier table.
     */
    private static final Map<String, MatrixCursor> tables = new HashMap<String, MatrixCursor>();

    /** Registers the media store with the given rows of one kind, e.g. content://media/external/images/... */
    public static void put(String kind, String[] columns, Object[]... rows) {
        MatrixCursor table = new MatrixCursor(columns);
        for (Object[] row : rows) {
            table.addRow(row);
        }
        tables.put(kind, table);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor table = tables.get(uri.getPathSegments().get(1));
        if (table == null) {
            return null;
        }
        // Each query returns a fresh copy, so callers can move and close it without touching the
        // stored table. Every value is copied as a string, so 5L comes back as "5", and
        // projection, selection and order are ignored.
        MatrixCursor copy = new MatrixCursor(table.getColumnNames());
        for (table.moveToFirst(); !table.isAfterLast(); table.moveToNext()) {
            Object[] row = new Object[table.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = table.getString(i);
            }
            copy.addRow(row);
        }
        return copy;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
