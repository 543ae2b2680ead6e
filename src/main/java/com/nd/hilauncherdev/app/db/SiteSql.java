/*
 * Builds SQL strings for NavWebBrowseHistory, keyed by site name and URL.
 */
package com.nd.hilauncherdev.app.db;

import android.database.DatabaseUtils;

import java.util.List;

/**
 * 网址浏览历史 NavWebBrowseHistory 的SQL语句
 */
public class SiteSql {

    public static String selectByName(String name, String url) {
        return "SELECT siteName, siteURL FROM NavWebBrowseHistory WHERE siteName = " + DatabaseUtils.sqlEscapeString(name)
                + " AND siteURL = " + DatabaseUtils.sqlEscapeString(url);
    }

    public static String insertSql(String name, String url, long time) {
        return "INSERT INTO NavWebBrowseHistory(siteName, siteURL, visitTime) VALUES(" + DatabaseUtils.sqlEscapeString(name)
                + ", " + DatabaseUtils.sqlEscapeString(url) + ", " + time + ")";
    }

    public static String updateSql(String name, String url, long time) {
        // Only rows where both name and URL match get the new time.
        return "UPDATE NavWebBrowseHistory SET visitTime = " + time + " WHERE siteName = " + DatabaseUtils.sqlEscapeString(name)
                + " AND siteURL = " + DatabaseUtils.sqlEscapeString(url);
    }

    /**
     * @param excludedNames 不要的网址名称，可为null
     * @return 最近浏览的网址在前
     */
    public static String selectSites(List excludedNames) {
        StringBuilder sql = new StringBuilder("SELECT siteName, siteURL FROM NavWebBrowseHistory");
        // A null or empty list adds no WHERE clause, so all sites are returned.
        if (excludedNames != null && !excludedNames.isEmpty()) {
            sql.append(" WHERE siteName NOT IN (");
            for (int i = 0; i < excludedNames.size(); i++) {
                // Each name is converted with String.valueOf and quoted, so ["a", "b"] gives
                // "WHERE siteName NOT IN ('a', 'b') ORDER BY visitTime DESC".
                sql.append(i == 0 ? "" : ", ").append(DatabaseUtils.sqlEscapeString(String.valueOf(excludedNames.get(i))));
            }
            sql.append(")");
        }
        return sql.append(" ORDER BY visitTime DESC").toString();
    }
}
