/*
 * Builds the raw SQL strings HistoryDao runs against NaviSearchHistory by placing the escaped
 * keyword and the timestamp inside quoted literals.
 */
package com.nd.hilauncherdev.mynavigation.model.db;

public class HistorySql {
    public static String selectByKeyword(final String keyword) {
        // For keyword it's the clause becomes searchContent = 'it''s'.
        return String.format("select * from NaviSearchHistory where searchContent = '%s'", new Object[]{escape(keyword)});
    }

    public static String insertSql(final String keyword, final long time) {
        return String.format("insert into NaviSearchHistory(searchContent,searchTime) values('%s','%s')", new Object[]{escape(keyword), time});
    }

    public static String updateSql(final String keyword, final long time) {
        // Arguments go time first, then keyword, matching the order of the two placeholders.
        return String.format("update NaviSearchHistory set searchTime='%s' where searchContent='%s'", new Object[]{time, escape(keyword)});
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escape(final String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
