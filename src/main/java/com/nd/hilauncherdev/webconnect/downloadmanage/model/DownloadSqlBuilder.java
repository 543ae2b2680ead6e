/*
 * Builds literal SQL text for the download record table, one statement per operation, with every
 * value written into the text. Each statement reads the same fields of a BaseDownloadInfo and uses
 * identification as the _id key. Text values pass through quote, and numbers are written bare.
 * file_type holds the DownloadFileType ordinal, which DownloadFileType.fromCode reads back.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.database.DatabaseUtils;

import org.json.JSONObject;

/**
 * 下载记录表的SQL语句
 */
public class DownloadSqlBuilder {

    static final String TABLE = "DownloadInfo";

    /**
     * Sizes are kept as TEXT while progress and file_type are INTEGER, matching how values and
     * buildUpdate write them.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + "(_id TEXT PRIMARY KEY, download_url TEXT, progress INTEGER, total_size TEXT, title TEXT,"
            + " icon_path TEXT, download_size TEXT, file_path TEXT, file_type INTEGER, addition_info TEXT)";

    /**
     * A key-value table with a text id as primary key; none of the statements built here read or
     * write it.
     */
    public static final String CREATE_CONFIG_TABLE = "CREATE TABLE IF NOT EXISTS Config(id TEXT PRIMARY KEY, value TEXT)";

    static String buildSelectAll() {
        return "SELECT * FROM " + TABLE;
    }

    static String buildSelectOne(BaseDownloadInfo info) {
        return "SELECT * FROM " + TABLE + " WHERE _id = " + quote(info.identification);
    }

    static String buildDelete(BaseDownloadInfo info) {
        return "DELETE FROM " + TABLE + " WHERE _id = " + quote(info.identification);
    }

    /**
     * A plain INSERT fails on the _id primary key when a row with the same identification already
     * exists, whereas buildSave replaces that row.
     */
    static String buildInsert(BaseDownloadInfo info) {
        return "INSERT INTO " + TABLE + values(info);
    }

    static String buildSave(BaseDownloadInfo info) {
        return "INSERT OR REPLACE INTO " + TABLE + values(info);
    }

    /**
     * Rewrites every column except _id; if no row has this identification, the statement changes
     * nothing.
     */
    static String buildUpdate(BaseDownloadInfo info) {
        return "UPDATE " + TABLE + " SET download_url = " + quote(info.downloadUrl)
                + ", progress = " + info.progress
                + ", total_size = " + quote(info.totalSize)
                + ", title = " + quote(info.title)
                + ", icon_path = " + quote(info.iconPath)
                + ", download_size = " + quote(info.downloadSize)
                + ", file_path = " + quote(info.getFilePath())
                + ", file_type = " + info.fileType.ordinal()
                + ", addition_info = " + quote(additionText(info))
                + " WHERE _id = " + quote(info.identification);
    }

    /**
     * The column list and the value list must stay in the same order, because SQL matches values
     * to columns by position.
     */
    private static String values(BaseDownloadInfo info) {
        return "(_id, download_url, progress, total_size, title, icon_path, download_size, file_path, file_type, addition_info) VALUES ("
                + quote(info.identification) + ", "
                + quote(info.downloadUrl) + ", "
                + info.progress + ", "
                + quote(info.totalSize) + ", "
                + quote(info.title) + ", "
                + quote(info.iconPath) + ", "
                + quote(info.downloadSize) + ", "
                + quote(info.getFilePath()) + ", "
                + info.fileType.ordinal() + ", "
                + quote(additionText(info)) + ")";
    }

    /**
     * Stores the addition info as JSON text built by JSONObject, or as SQL NULL when there is
     * none.
     */
    private static String additionText(BaseDownloadInfo info) {
        return info.getAdditionInfo() == null ? null : new JSONObject(info.getAdditionInfo()).toString();
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside, so it's
     * becomes 'it''s'. A null becomes the bare keyword NULL rather than a quoted string.
     */
    private static String quote(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }
}
