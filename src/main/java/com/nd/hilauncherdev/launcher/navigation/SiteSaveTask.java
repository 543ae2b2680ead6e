/*
 * Runnable that records a visited site off the UI thread. It looks for a row matching the name and
 * URL, inserts one with the current time if none is found, and otherwise updates that row with the
 * current time. It opens and closes its own database and logs failures instead of throwing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.app.db.SiteSql;

import java.util.Date;

class SiteSaveTask implements Runnable {
    private final Context context;
    private final String siteName;
    private final String siteUrl;

    SiteSaveTask(Context ctx, String name, String url) {
        this.context = ctx;
        this.siteName = name;
        this.siteUrl = url;
    }

    @Override
    public void run() {
        AppDatabase appDatabase = null;
        Cursor cursor = null;
        try {
            appDatabase = new AppDatabase(this.context);
            cursor = appDatabase.query(SiteSql.selectByName(this.siteName, this.siteUrl));
            if (!cursor.moveToNext()) {
                appDatabase.execute(SiteSql.insertSql(this.siteName, this.siteUrl, new Date().getTime()));
            } else {
                appDatabase.execute(SiteSql.updateSql(this.siteName, this.siteUrl, new Date().getTime()));
            }
        } catch (Exception ex) {
            Log.e("WebSiteHelper", ex.toString());
        } finally {
            if (appDatabase != null)
                appDatabase.close();
            if (cursor != null)
                cursor.close();
        }
    }
}
