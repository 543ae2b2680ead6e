/*
 * Keeps each widget's image-browse settings in SQLite, keyed by appwidget_id. The Category table
 * holds one row per chosen folder, with category_id and category_path. The BrowseType table holds
 * the browse type and the slideshow flag. Methods without a database argument go through the
 * inherited query and execSql helpers. Methods that take a db use that handle directly, so they
 * can run inside onUpgrade. Upgrading adds slideshow_mode and then category_path, and fills the
 * paths by resolving stored bucket ids through the media store.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageBrowseDbHelper extends DatabaseAccess {

    public ImageBrowseDbHelper(Context context) {
        // Version 3: a database created at a lower version goes through onUpgrade.
        super(context, "category.db", 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A widget can have several Category rows, one per chosen folder.
        String sql = "CREATE TABLE IF NOT EXISTS Category ('_ID' int IDENTITY(1,1) PRIMARY KEY, 'category_id' text, 'appwidget_id' int, 'category_path' text)";
        db.execSQL(sql);

        // slideshow_mode defaults to 1, which every reader here treats as slideshow on.
        sql = "CREATE TABLE IF NOT EXISTS BrowseType ('_ID' int IDENTITY(1,1) PRIMARY KEY, 'appwidget_id' int, 'browse_type' int, 'slideshow_mode' INTEGER DEFAULT 1)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql;
        // The steps add up: a version-1 database runs both blocks, and a version-2 database runs
        // only the path migration. Any exception is only logged, which leaves the remaining steps
        // undone.
        try {
            if (oldVersion < 2) {
                sql = "alter table BrowseType add column slideshow_mode INTEGER DEFAULT 1";
                db.execSQL(sql);
            }
            if (oldVersion < 3) {
                migrateCategoryPaths(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void migrateCategoryPaths(SQLiteDatabase db) {
        // The column must exist before the loop below writes into it.
        db.execSQL("alter table Category add column category_path text");

        for (Object obj : loadCategories(db)) {
            CategoryGroup group = (CategoryGroup) obj;
            int appWidgetId = group.appWidgetId;

            BrowseConfig config = loadBrowseType(db, appWidgetId);
            // Maps each stored bucket id to its current folder. An id whose bucket has no images
            // in the media store gets no entry and so no update.
            group.categoryPaths = buildBucketPaths(ThemeStorage.getContext(), group.categoryIds);

            int browseType = config.index;
            // Only widgets in browse type 0, the folder mode the picker sets, get paths written;
            // -1 and every other type are skipped.
            if (browseType == -1 || browseType != 0) {
                continue;
            }

            for (Iterator iterator = group.categoryPaths.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String bucketId = (String) entry.getKey();
                String filePath = (String) entry.getValue();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }

                // Matches on both the widget and the bucket id, so each stored category row gets
                // its own folder.
                db.execSQL("update Category set category_path  = ? where appwidget_id = ? and category_id = ?",
                        new Object[] { filePath, appWidgetId, bucketId });
            }
        }
    }

    /**
     * Updates the widget's existing BrowseType row, or inserts one if the select finds none; an
     * inserted row takes the default slideshow_mode of 1. If query returns null, nothing is
     * written. The helper is closed afterward.
     */
    public void saveBrowseType(int appWidgetId, int browseType) {
        String sql = String.format("select browse_type from BrowseType where appwidget_id = '%1$d'", appWidgetId);
        Cursor cursor = query(sql);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                sql = String.format("update BrowseType set browse_type  = '%1$d' where appwidget_id = '%2$d' ", browseType, appWidgetId);
                execSql(sql);
            } else {
                sql = String.format("INSERT INTO BrowseType(appwidget_id,browse_type) VALUES('%1$d', '%2$d')", appWidgetId, browseType);
                execSql(sql);
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        close();
    }

    /**
     * With db null, it queries through the helper's own connection and closes it afterward. With a
     * db, it uses that handle and leaves it open for the caller. If there is no row, the config
     * keeps the values new BrowseConfig gives it.
     */
    public BrowseConfig loadBrowseType(SQLiteDatabase db, int appWidgetId) {
        BrowseConfig config = new BrowseConfig();
        String sql = String.format("select * from BrowseType where appwidget_id = '%1$d'", appWidgetId);
        Cursor cursor = null;
        if (db == null) {
            cursor = query(sql);
        } else {
            cursor = db.rawQuery(sql, null);
        }

        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndexOrThrow("browse_type");
            String type = cursor.getString(index);
            // Read as a string so that a SQL NULL can be told apart from 0; NULL becomes -1.
            config.index = type == null ? -1 : Integer.valueOf(type);

            index = cursor.getColumnIndexOrThrow("slideshow_mode");
            type = cursor.getString(index);
            int mode = type == null ? 1 : Integer.valueOf(type);
            // Only 0 turns autoplay off: a stored 1 or 2 both give true, and NULL also gives true.
            config.autoPlay = (mode == 0) ? false : true;

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        if (db == null) {
            close();
        }

        return config;
    }

    /**
     * Returns true when the widget has no row, and false only when slideshow_mode is 0. The column
     * default keeps the value non-null; a NULL would make Integer.valueOf throw.
     */
    public boolean isSlideshowEnabled(int appWidgetId) {
        String sql = String.format("select slideshow_mode from BrowseType where appwidget_id = '%1$d'", appWidgetId);
        Cursor cursor = query(sql);

        boolean result = true;
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndexOrThrow("slideshow_mode");
            String type = cursor.getString(index);
            int mode = Integer.valueOf(type);
            result = mode == 0 ? false : true;

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        close();
        return result;
    }

    /**
     * Folds consecutive rows with the same appwidget_id into one CategoryGroup and keeps each
     * category id once per group. The sort by appwidget_id makes this work: without it, rows for
     * widgets 5, 7, 5 would give two groups for widget 5. An empty table gives an empty list.
     */
    public List loadCategories(SQLiteDatabase db) {
        List results = new ArrayList();

        String sql = String.format("select * from %1$s order by %2$s %3$s", "Category", "appwidget_id", "asc");
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            CategoryGroup group = null;
            if (cursor.moveToFirst()) {
                int id_index = cursor.getColumnIndexOrThrow("appwidget_id");
                int bucket_id_index = cursor.getColumnIndexOrThrow("category_id");
                do {
                    int appWidgetId = cursor.getInt(id_index);
                    String bucketId = cursor.getString(bucket_id_index);

                    if (group == null || group.appWidgetId != appWidgetId) {
                        group = new CategoryGroup();
                        group.appWidgetId = appWidgetId;
                        group.categoryIds = new ArrayList();
                        group.categoryPaths = new HashMap();
                        results.add(group);
                    }

                    if (group != null && !group.categoryIds.contains(bucketId)) {
                        group.categoryIds.add(bucketId);
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Counts the rows without reading them; any row at all gives true.
     */
    public boolean hasCategories(int appWidgetId) {
        String sql = String.format("select category_id from Category where appwidget_id = '%1$d'", appWidgetId);
        Cursor cursor = query(sql);

        boolean result = (cursor != null && cursor.getCount() > 0);

        close();
        return result;
    }

    /**
     * Returns category_path for each of the widget's rows in query order. A row with a NULL path
     * adds a null entry, and no rows gives an empty list.
     */
    public ArrayList getCategoryPaths(int appWidgetId) {
        ArrayList paths = new ArrayList();

        String sql = String.format("select category_path from Category where appwidget_id = '%1$d'", appWidgetId);
        Cursor cursor = query(sql);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow("category_path");
                do {
                    paths.add(cursor.getString(index));
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return paths;
    }

    /**
     * Scans every external image in the media store, sorted by bucket display name. For each run
     * of equal names, it takes the folder of the first image and records it when that image's
     * bucket id was asked for. The folder keeps its trailing slash: "/sdcard/DCIM/Camera/a.jpg"
     * gives "/sdcard/DCIM/Camera/". Null or empty ids, or no images, give an empty map.
     */
    public HashMap buildBucketPaths(Context context, List bucketIds) {
        HashMap bucketPaths = new HashMap();

        if (bucketIds != null && bucketIds.size() > 0) {
            Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String bucketOrderBy = "bucket_display_name";
            Cursor cursor = context.getContentResolver().query(externalContentUri, null, null, null, bucketOrderBy);
            if (cursor != null && cursor.getCount() > 0) {
                int file_index = cursor.getColumnIndexOrThrow("_data");
                int bucket_index = cursor.getColumnIndexOrThrow("bucket_display_name");
                int bucket_id_index = cursor.getColumnIndexOrThrow("bucket_id");

                BucketEntry entry = null;
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(file_index);
                    String bucketName = cursor.getString(bucket_index);
                    String bucketId = cursor.getString(bucket_id_index);

                    // A new run starts only when the display name changes, so later rows with the
                    // same name are skipped.
                    if (entry == null || !entry.displayName.equals(bucketName)) {
                        entry = new BucketEntry();
                        entry.displayName = bucketName;
                        entry.bucketName = filePath;

                        if (bucketIds.contains(bucketId)) {
                            String folderPath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
                            bucketPaths.put(bucketId, folderPath);
                        }
                    }
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return bucketPaths;
    }

}
