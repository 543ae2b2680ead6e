/*
 * Builds SQL strings for WebSearchEntryHistory, keyed by the quoted keyword.
 */
package com.nd.hilauncherdev.app.db;

import android.database.DatabaseUtils;

/**
 * 网页搜索词历史 WebSearchEntryHistory 的SQL语句
 */
public class SearchEntrySql {

    public static String selectByKeyword(String keyword) {
        return "SELECT * FROM WebSearchEntryHistory WHERE keyword = " + DatabaseUtils.sqlEscapeString(keyword);
    }

    public static String insertSql(String keyword, long time) {
        // Nothing here checks for an existing keyword, so callers pick insert or update after
        // selectByKeyword.
        return "INSERT INTO WebSearchEntryHistory(keyword, searchTime) VALUES(" + DatabaseUtils.sqlEscapeString(keyword)
                + ", " + time + ")";
    }

    public static String updateSql(String keyword, long time) {
        // Changes the time of every row with this keyword.
        return "UPDATE WebSearchEntryHistory SET searchTime = " + time + " WHERE keyword = "
                + DatabaseUtils.sqlEscapeString(keyword);
    }
}
