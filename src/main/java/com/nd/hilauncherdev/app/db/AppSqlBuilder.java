/*
 * Builds SQL strings for AppTable, with text values quoted by DatabaseUtils.sqlEscapeString.
 */
package com.nd.hilauncherdev.app.db;

import android.database.DatabaseUtils;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * AppTable 的SQL语句；type 为0是应用，为1是文件夹
 */
public class AppSqlBuilder {

    public static String buildQueryForType(int type) {
        // Rows come back grouped by container and ordered by position within each.
        return "SELECT * FROM AppTable WHERE type = " + type + " ORDER BY con, pos";
    }

    public static String buildDeleteSql(String packageName, String className) {
        return "DELETE FROM AppTable WHERE pck = " + DatabaseUtils.sqlEscapeString(packageName)
                + " AND cls = " + DatabaseUtils.sqlEscapeString(className);
    }

    /**
     * 新行的ID由数据库分配
     */
    public static String buildInsertSql(ShortcutInfo2 item) {
        // itemType 1 marks a folder. Folders, and items with no component, store empty pck and
        // cls.
        boolean folder = item.itemType == 1;
        String pck = folder || item.componentName == null ? "" : item.componentName.getPackageName();
        String cls = folder || item.componentName == null ? "" : item.componentName.getClassName();
        // scr, cellx and celly are left out, so they take their default of 0. A null pinyin
        // becomes SQL NULL and a null title becomes ''. A folder titled Games gives pck '', cls
        // '', tit 'Games', type 1.
        return "INSERT INTO AppTable(pck, cls, tit, pos, con, type, time, used, pinyin, issys, ishidden) VALUES("
                + DatabaseUtils.sqlEscapeString(pck) + ", "
                + DatabaseUtils.sqlEscapeString(cls) + ", "
                + DatabaseUtils.sqlEscapeString(item.title == null ? "" : item.title.toString()) + ", "
                + item.position + ", "
                + item.containerId + ", "
                + (folder ? 1 : 0) + ", "
                + item.updateTime + ", "
                + item.useCount + ", "
                + (item.pinyin == null ? "NULL" : DatabaseUtils.sqlEscapeString(item.pinyin)) + ", "
                + item.systemFlag + ", "
                + item.hidden + ")";
    }
}
