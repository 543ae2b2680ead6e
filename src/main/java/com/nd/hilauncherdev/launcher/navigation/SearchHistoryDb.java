/*
 * Static helpers over the WebSearchEntryHistory table: they load every keyword ordered by search
 * time, newest first; insert a keyword or refresh its time; and delete all rows. Each call opens
 * its own AppDatabase and closes it in finally. Failures are logged or printed, not thrown, so
 * callers get an empty list or false instead of an exception.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.app.db.SearchEntrySql;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDb {
    public static List loadSearchHistory(Context context) {
        List history = new ArrayList();
        AppDatabase appDatabase = null;
        Cursor cursor = null;
        try {
            appDatabase = new AppDatabase(context);
            cursor = appDatabase.query("select * from WebSearchEntryHistory order by searchTime DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Reads column index 1 as the keyword text; the returned list may be empty but
                    // is never null.
                    history.add(cursor.getString(1));
                }
            }
        } catch (Exception ex) {
            Log.e("WebSearchEntryHistoryHelper", ex.toString());
        } finally {
            if (appDatabase != null)
                appDatabase.close();
            if (cursor != null)
                cursor.close();
        }


        return history;
    }

    public static void saveSearchEntry(Context context, String keyword) {
        AppDatabase appDatabase = null;
        Cursor cursor = null;
        try {
            appDatabase = new AppDatabase(context);
            cursor = appDatabase.query(SearchEntrySql.selectByKeyword(keyword));
            // A null or empty cursor means the keyword has no row yet, so it is inserted;
            // otherwise the update path runs with the current time instead of adding a second
            // entry.
            if ((cursor == null) || (cursor.getCount() == 0)) {
                appDatabase.execute(SearchEntrySql.insertSql(keyword, System.currentTimeMillis()));
            } else {
                appDatabase.execute(SearchEntrySql.updateSql(keyword, System.currentTimeMillis()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (appDatabase != null)
                appDatabase.close();
        }
    }

    public static boolean clearSearchHistory(Context context) {
        AppDatabase appDatabase = null;
        try {
            appDatabase = new AppDatabase(context);
            // Returns whatever execute reports; any exception gives false.
            return appDatabase.execute("delete from WebSearchEntryHistory");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (appDatabase != null)
                appDatabase.close();
        }
    }
}
