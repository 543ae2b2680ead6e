package com.nd.hilauncherdev.myphone.font.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class FontContract implements BaseColumns {

    public static final String AUTHORITY = "com.nd.android.myphone.ndfont";
    /**
     * FontProvider matches this path as the whole table, and this path plus a numeric id as one
     * row.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FontColumn.FONT);

    public static final class FontColumn {

        public static final String FONT = "fonts";
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/" + AUTHORITY;
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/" + AUTHORITY;

        // 表名
        public static final String TABLE = "nd_myphone_font";

        /**
         * Must stay "_id", because FontProvider builds its single-row where clause from this name.
         */
        public static final String ID = "_id"; //命名最好如此BaseColumns._ID
        public static final String FONTID = "fontid";
        public static final String FILENAME = "fileName";
        public static final String AUTHOR = "author";
        public static final String STATE = "state";
        public static final String SIZE = "size";
        public static final String PATH = "path";
        public static final String TOTALLENGTH = "totalLength";
        public static final String DOWNLOADPATH = "downloadPath";
        public static final String CURRENTLENGTH = "currentLength";
        public static final String ISFINISHED = "isFinished";
    }
}
