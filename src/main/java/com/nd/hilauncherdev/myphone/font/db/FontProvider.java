/*
 * Exposes the font table through a ContentProvider: a static UriMatcher sorts each URI into either
 * the whole table or one row by numeric id, and query, update and delete then run against the
 * database that FontDbHelper opens. For one row, the id taken from the URI becomes an "_id=?"
 * condition ANDed in front of any caller selection, and idArgs puts the id first in the argument
 * array so the placeholders line up. Writes call notifyChange so observers of the URI reload, and
 * unknown URIs make query, update, delete and getType throw IllegalArgumentException.
 */
package com.nd.hilauncherdev.myphone.font.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FontProvider extends ContentProvider {

    public static final int ITEMS = 1;//item集合
    public static final int ITEM = 2;//单个item

    private static final UriMatcher uriMatcher;            //路径匹配，可以通过addURI方法将给定的URI格式和一个自定义的代码关联
    //路径使用“*”代表任意字符，”#“代表数字，通过这个功能可以自行匹配自定义的URI路径

    private FontDbHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(FontContract.AUTHORITY, FontContract.FontColumn.FONT, ITEMS);
        // # matches only a numeric segment, so a path such as fonts/abc gives NO_MATCH.
        uriMatcher.addURI(FontContract.AUTHORITY, FontContract.FontColumn.FONT + "/#", ITEM);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int affectRows = 0;
        switch (uriMatcher.match(uri)){
            case ITEMS://多个item
                affectRows = database.delete(FontContract.FontColumn.TABLE, selection, selectionArgs);
                break;
            case ITEM://单个item
                // parseId reads the last path segment as a long; the matcher has already ensured
                // that segment is numeric.
                long id = ContentUris.parseId(uri);//获取出需要删除的id
                String where = FontContract.FontColumn.ID + "=?";//构造删除where语句
                if(selection!=null && !"".equals(selection)){
                    where = where + " and " + selection;//如果原来的where语句不为空，则在后面加and
                }
                affectRows = database.delete(FontContract.FontColumn.TABLE, where, idArgs(id, selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri:"+uri);
        }
        // Runs for every matched URI, even when no row was affected.
        getContext().getContentResolver().notifyChange(uri, null);//通知数据变化
        return affectRows;
    }

    @Override
    public String getType(Uri uri) {
        String type = null;
        // Returns the directory or item MIME type from FontContract, so resolvers can tell a list
        // URI from a single-row URI.
        switch (uriMatcher.match(uri)) {
            case ITEMS:
                type = FontContract.FontColumn.CONTENT_TYPE;
                break;
            case ITEM:
                type = FontContract.FontColumn.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The URI is not matched here, so any URI inserts into the same table;
        // SQLiteDatabase.insert returns -1 on failure, which leaves insertUri null.
        long rowId = database.insert(FontContract.FontColumn.TABLE, null, values);
        Uri insertUri = null;
        if(rowId>0){//如果插入id大于0，表示插入成功
            // For example, a new row id 12 inserted through CONTENT_URI yields CONTENT_URI/12,
            // which is both notified and returned.
            insertUri = ContentUris.withAppendedId(uri, rowId);//在原来的uri后加新插入的id
            getContext().getContentResolver().notifyChange(insertUri, null);//通知数据变化
        }
        return insertUri;
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; the database file is opened on the first getReadableDatabase
        // or getWritableDatabase call.
        dbHelper = new FontDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case ITEMS:
                // The caller's selection and arguments pass through unchanged; a null selection
                // returns every row.
                cursor = db.query(FontContract.FontColumn.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ITEM:
                long id = ContentUris.parseId(uri);
                String where = FontContract.FontColumn.ID + "=?";
                if (selection != null && !"".equals(selection)) {
                    where = where + " and " + selection;
                }
                cursor = db.query(FontContract.FontColumn.TABLE, projection, where, idArgs(id, selectionArgs), null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri:" + uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int affectRows = 0;
        switch (uriMatcher.match(uri)) {
            case ITEMS:
                affectRows = db.update(FontContract.FontColumn.TABLE, values, selection, selectionArgs);//返回修改的行数
                break;
            case ITEM:
                long id = ContentUris.parseId(uri);
                String where = FontContract.FontColumn.ID + "=?";
                if (selection != null && !selection.equals("")) {
                    where = where + " and " + selection;
                }
                affectRows = db.update(FontContract.FontColumn.TABLE, values, where, idArgs(id, selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri:" + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return affectRows;
    }

    /** 单个item的参数：先是id，再是调用者的参数 */
    private static String[] idArgs(long id, String[] selectionArgs) {
        // Example: URI fonts/5 with selection "state=?" and args {"3"} gives where "_id=? and
        // state=?" and args {"5","3"}; with null args only {"5"} is passed.
        String[] args = { String.valueOf(id) };
        return selectionArgs == null ? args : DatabaseUtils.appendSelectionArgs(args, selectionArgs);
    }
}
