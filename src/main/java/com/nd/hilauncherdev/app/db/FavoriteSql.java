/*
 * Builds SQL strings for NavFavoriteSite. Each text value is quoted, with inner single quotes
 * doubled, so "it's" becomes 'it''s'.
 */
package com.nd.hilauncherdev.app.db;

import android.database.DatabaseUtils;

/**
 * 收藏网址 NavFavoriteSite 的SQL语句
 */
public class FavoriteSql {

    public static String selectByUrl(String url) {
        // Matches on the exact URL.
        return "SELECT siteName, siteURL, createTime FROM NavFavoriteSite WHERE siteURL = " + DatabaseUtils.sqlEscapeString(url);
    }

    public static String insertSql(String title, String url, long time) {
        return "INSERT INTO NavFavoriteSite(siteName, siteURL, createTime) VALUES(" + DatabaseUtils.sqlEscapeString(title)
                + ", " + DatabaseUtils.sqlEscapeString(url) + ", " + time + ")";
    }

    public static String deleteSql(String title, String url) {
        // Both name and URL must match for a row to be deleted.
        return "DELETE FROM NavFavoriteSite WHERE siteName = " + DatabaseUtils.sqlEscapeString(title)
                + " AND siteURL = " + DatabaseUtils.sqlEscapeString(url);
    }
}
