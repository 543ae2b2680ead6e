package com.nd.hilauncherdev.mynavigation.model.db;

public class HistorySql {
    /**
     * Values go straight into the SQL text; every string argument passes through escape first.
     */
    public static String selectByKeyword(final String s) {
        return String.format("select * from NaviSearchHistory where searchContent = '%s'", new Object[]{escape(s)});
    }

    public static String insertSql(final String s, final long n) {
        return String.format("insert into NaviSearchHistory(searchContent,searchTime) values('%s','%s')", new Object[]{escape(s), n});
    }

    public static String updateSql(final String s, final long n) {
        return String.format("update NaviSearchHistory set searchTime='%s' where searchContent='%s'", new Object[]{n, escape(s)});
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escape(final String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
