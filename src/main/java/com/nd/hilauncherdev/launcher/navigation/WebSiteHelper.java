/*
 * Static helpers that read and write the navigation site tables through a short-lived AppDatabase.
 * Every method except saveSiteInBackground opens its own database, runs one query or statement and
 * closes it in finally, so no connection is shared between calls. The read methods turn cursor
 * rows (column 0 is the name, column 1 the URL) into FavoriteSite objects, each with a kind marker
 * and an icon looked up by name. Exceptions are logged and swallowed, so callers get an empty or
 * partial list, or false, instead of an error.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.app.db.FavoriteSql;
import com.nd.hilauncherdev.app.db.SiteSql;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebSiteHelper {
    /**
     * Builds the query from keys through SiteSql and returns at most limit entries, in cursor
     * order.
     */
    public static List loadWebSites(Context context, List keys, int limit) {
        List list = new ArrayList();
        AppDatabase appDatabase = null;
        Cursor cursor = null;
        try {
            appDatabase = new AppDatabase(context);
            cursor = appDatabase.query(SiteSql.selectSites(keys));
            int i = 0;
            // moveToNext runs before the limit test; with limit 3 and five rows, three sites are
            // returned. A limit of zero or less gives an empty list.
            while (cursor.moveToNext() && i < limit) {
                FavoriteSite navigationWebSite = new FavoriteSite(cursor.getString(0), cursor.getString(1));
                // Kind 2 sets these rows apart from the kind 1 rows built by loadFavoriteSites.
                navigationWebSite.kind = 2; // history entry
                navigationWebSite.icon = NavigationUtils.loadIcon(navigationWebSite.name);
                list.add(navigationWebSite);
                i++;
            }
        } catch (Exception ex) {
            Log.e("WebSiteHelper", ex.toString());
        } finally {
            if (appDatabase != null)
                appDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    public static void saveSiteInBackground(final Context context, final String title, final String url) {
        // Returns at once; the save runs on another thread, so the caller never learns whether it
        // succeeded.
        ThreadUtils.runInBackground(new SiteSaveTask(context, title, url));
    }

    public static boolean clearBrowseHistory(Context context) {
        AppDatabase appDatabase = null;
        try {
            appDatabase = new AppDatabase(context);
            // Deletes every history row and passes on execute's result; any exception yields
            // false.
            return appDatabase.execute("delete from NavWebBrowseHistory");
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (appDatabase != null)
                appDatabase.close();
        }
    }

    public static List loadFavoriteSites(Context context) {
        List list = new ArrayList();
        AppDatabase appDatabase = null;
        Cursor cursor = null;
        try {
            appDatabase = new AppDatabase(context);
            String sql = "SELECT siteName, siteURL, createTime FROM NavFavoriteSite";
            cursor = appDatabase.query(sql);
            // No limit here, unlike loadWebSites: every favorite row becomes a kind 1 entry.
            while (cursor.moveToNext()) {
                FavoriteSite navigationWebSite = new FavoriteSite(cursor.getString(0), cursor.getString(1));
                navigationWebSite.kind = 1; // favorite entry
                navigationWebSite.icon = NavigationUtils.loadIcon(navigationWebSite.name);
                list.add(navigationWebSite);
            }
        } catch (Exception ex) {
            Log.e("WebSiteHelper", ex.toString());
        } finally {
            if (appDatabase != null)
                appDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    public static boolean addFavoriteSite(Context context, String title, String url) {
        boolean isAdded = false;
        AppDatabase appDatabase = null;
        Cursor cursor = null;
        try {
            appDatabase = new AppDatabase(context);
            cursor = appDatabase.query(FavoriteSql.selectByUrl(url));
            // Inserts only when the URL lookup finds no row, so a URL already saved returns false
            // and keeps its old title.
            if ((cursor != null) && (!cursor.moveToNext())) {
                // The creation time is stored as milliseconds since the epoch.
                appDatabase.execute(FavoriteSql.insertSql(title, url, new Date().getTime()));
                isAdded = true;
            }
        } catch (Exception ex) {
            Log.e("WebSiteHelper", ex.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            if (appDatabase != null)
                appDatabase.close();
        }

        return isAdded;
    }

    public static void removeSiteEntry(Context context, String title, String url) {
        AppDatabase appDatabase = null;
        try {
            appDatabase = new AppDatabase(context);
            // The row to delete is matched on both title and URL; nothing tells the caller whether
            // a row was removed, and failures are only logged.
            appDatabase.execute(FavoriteSql.deleteSql(title, url));
            return;
        } catch (Exception even) {
            Log.e("WebSiteHelper", even.toString());
        } finally {
            if (appDatabase != null)
                appDatabase.close();
        }
    }
}
