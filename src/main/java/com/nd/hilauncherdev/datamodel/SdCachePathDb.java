/*
 * Reads a bundled SQLite file of cache locations from table sdcard_path, which has pkg, path and
 * label columns. On the first query, ensureDatabase copies the asset sdcachepath.db into the app's
 * database directory if the file is missing, then opens it. The lookup methods build SQL, read the
 * rows and keep only paths that exist under external storage. Both lookup methods close the
 * database in their finally blocks, so the next query opens it again. dbPath is static and is
 * overwritten by every constructor.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取缓存库查询
 */
public class SdCachePathDb {
    public static String dbPath;
    private SQLiteDatabase database;
    private Context context;

    public SdCachePathDb(Context context) {
        this.context = context;
        dbPath = context.getDatabasePath("sdcachepath.db").getPath();
    }

    /**
     * 确保数据库
     */
    private void ensureDatabase() {
        // Failures are only printed. If database stays null, query returns null and the lookups
        // return an empty list.
        try {
            File file = new File(dbPath);
            if (!file.exists()) {
                copyDatabaseFromAssets();
            }
            if (database == null) {
                database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            } else {
                // A handle that is closed, such as one left by an earlier lookup, is replaced with
                // a newly opened one. So is a handle that is not read-only.
                if (!database.isOpen() || !database.isReadOnly()) {
                    database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制数据库
     */
    private void copyDatabaseFromAssets() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("sdcachepath.db");

            // Parent directories are created first because FileOutputStream does not create them.
            File file = new File(dbPath);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            fos = new FileOutputStream(dbPath);
            byte[] buff = new byte[1024];

            int len = 0;
            // Copies in 1024-byte chunks until read reports no more data.
            while ((len = is.read(buff)) > 0) {
                fos.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询
     */
    public Cursor query(String query) {
        // The SQL runs as given with no bound arguments. The caller owns the returned Cursor and
        // must close it.
        ensureDatabase();
        if (database != null) {
            return database.rawQuery(query, null);
        }
        return null;
    }

    /**
     * 获取清理信息
     */
    public List<SdCacheEntry> getSdCacheByPkg(String pkg) {
        Cursor cursor = null;
        List<SdCacheEntry> sdcacheList = new ArrayList<SdCacheEntry>();
        try {
            String query ="select * from sdcard_path where pkg = '%s'";
            // 转义单引号，防止拼接SQL
            cursor = query(String.format(query, String.valueOf(pkg).replace("'", "''")));
            if (cursor == null) {
                return sdcacheList;
            }
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int  titleIndex = cursor.getColumnIndexOrThrow("label");
            String path;
            String title;
            String fullPath;
            SdCacheEntry spe;
            while (cursor.moveToNext()) {
                path = cursor.getString(pathIndex);
                title = cursor.getString(titleIndex);
                if(path==null)
                    continue;
                // No separator is inserted, so stored paths need a leading slash; root /sdcard and
                // path /foo/cache give /sdcard/foo/cache. Rows with a null path or a missing file
                // are skipped.
                fullPath = Environment.getExternalStorageDirectory() + path;
                if(!new File(fullPath).exists())
                    continue;
                spe = new SdCacheEntry();
                spe.pkg = pkg;
                spe.label = title;
                spe.path = Environment.getExternalStorageDirectory() + path;
                sdcacheList.add(spe);
            }
            return sdcacheList;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }
        }
        return sdcacheList;
    }

    /**
     * 获取剩余应用清理信息
     */
    public List<SdCacheEntry> getSdCacheExcludingPkgs(String excludingPkgs) {
        Cursor cursor = null;
        List<SdCacheEntry> sdcacheList = new ArrayList<SdCacheEntry>();
        try {
            // excludingPkgs is pasted verbatim after IN, so it must be a parenthesized SQL list
            // such as ('com.a','com.b'). A row is left out when its path is also listed under any
            // of those packages.
            String query ="select * from sdcard_path where path not in (select path from sdcard_path where pkg in %s)";
            cursor = query(String.format(query, excludingPkgs));
            if (cursor == null) {
                return sdcacheList;
            }
            int pathIndex = cursor.getColumnIndexOrThrow("path");
            int  titleIndex = cursor.getColumnIndexOrThrow("label");
            int pkgIndex = cursor
                    .getColumnIndexOrThrow("pkg");
            String path;
            String title;
            String fullPath;
            SdCacheEntry spe;
            String pkg;
            while (cursor.moveToNext()) {
                path = cursor.getString(pathIndex);
                title = cursor.getString(titleIndex);
                if(path==null)
                    continue;
                fullPath = Environment.getExternalStorageDirectory() + path;
                if(!new File(fullPath).exists())
                    continue;
                // Unlike getSdCacheByPkg, the package is read from each row, since the results
                // span many apps.
                pkg = cursor.getString(pkgIndex);
                spe = new SdCacheEntry();
                spe.pkg = pkg;
                spe.label = title;
                spe.path = Environment.getExternalStorageDirectory() + path;
                sdcacheList.add(spe);
            }
            return sdcacheList;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }
        }
        return sdcacheList;
    }
}
