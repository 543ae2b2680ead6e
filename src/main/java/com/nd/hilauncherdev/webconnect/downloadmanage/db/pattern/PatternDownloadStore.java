/*
 * Records pattern download tasks, one row per identification, through a PatternDatabaseHelper
 * owned by a single process-wide instance. saveDownloadTask asks hasTask first to choose between
 * update and insert. Failures are printed or swallowed rather than thrown.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.db.pattern;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

public class PatternDownloadStore {

    public static String DATABASE_NAME = "pattern.db";

    private static PatternDownloadStore instance = null;

    Context context;

    private PatternDatabaseHelper database;


    private PatternDownloadStore() {
    }

    private PatternDownloadStore(Context context) {
        this.context = context;
        database = new PatternDatabaseHelper(this);
    }

    private DatabaseAccess getDatabase() {
        return database;
    }

    /**
     * Keeps the first caller's context for the life of the instance; contexts passed later are
     * ignored.
     */
    public static PatternDownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new PatternDownloadStore(context);
        }
        return instance;
    }


    /**
     * 保存下载实例数据
     */
    public void saveDownloadTask(String identification, int type, String downloadPath) {
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                boolean hasTask = hasTask(identification);
                ContentValues values = new ContentValues();
                values.put("identification", identification);
                values.put("type", type);
                // A null path is left out, so an update keeps the stored path and an insert leaves
                // the column empty.
                if (downloadPath != null) {
                    values.put("download_path", downloadPath);
                }

                if (hasTask) {
                    database.update("PatternDowningTask", values, "identification=?", new String[]{identification});
                } else {
                    database.insert("PatternDowningTask", null, values);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否有对应task
     */
    public boolean hasTask(String identification) {
        Cursor cursor = null;
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                // Queries by the identification column; any returned row counts as a match.
                cursor = database.query("PatternDowningTask", "identification", identification, null);
                if (cursor.getCount() > 0) return true;
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

}
