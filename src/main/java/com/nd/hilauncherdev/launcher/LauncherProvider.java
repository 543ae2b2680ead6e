/*
 * Serves launcher item rows from a SQLite database through the ContentProvider API, with the table
 * name and selection for each request worked out by UriParams from the URI. onCreate first runs
 * initSceneDatabase, which may swap the static database name, version, table name, create SQL and
 * FavoritesContract URIs to the scene set; only then is LauncherDatabaseHelper built, so the
 * helper opens whichever set was chosen. Writes notify observers unless the URI asks otherwise,
 * and query ties its cursor to the request URI. The static helpers take a database passed in and
 * rewrite stored intents or place a drawer entry in the favorites rows.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.maindock.view.DockLayoutUtils;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.scene.data.SceneDatabase;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class LauncherProvider extends ContentProvider {
    /**
     * 数据库名称
     */
    public static String databaseName = "launcher.db";
    /**
     * 当前数据库版本号
     */
    public static int databaseVersion = 21;
    /**
     * favorite表名称
     */
    public static String favoritesTable = "favorites";
    static final Uri appWidgetResetUri = Uri.parse("content://com.nd.android.launcher2.hd.settings/appWidgetReset");
    /**
     * favorite建表语句
     */
    public static String createTableSql = "CREATE TABLE IF NOT EXISTS %1$s ("
            + "_id INTEGER PRIMARY KEY,"
            + "title TEXT,"
            + "intent TEXT,"
            + "container INTEGER," + "screen INTEGER,"
            + "x INTEGER,"
            + "y INTEGER," + "width INTEGER,"
            + "height INTEGER,"
            + "cellX INTEGER DEFAULT -1,"
            + "cellY INTEGER DEFAULT -1,"
            + "spanX INTEGER DEFAULT -1,"
            + "spanY INTEGER DEFAULT -1," + "itemType INTEGER,"
            + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
            + "isShortcut INTEGER," + "iconType INTEGER," + "iconPackage TEXT,"
            + "iconResource TEXT," + "icon BLOB," + "uri TEXT,"
            + "displayMode INTEGER" + ","
            + "defaultIcon BLOB" + ");";
    /**
     * Formatted once at class load with the default table name; initSceneDatabase replaces it with
     * the scene SQL rather than reformatting it, so it does not follow later changes to
     * favoritesTable.
     */
    public static String createFavoritesSql = String.format(createTableSql, favoritesTable);
    /**
     * Assigned in onCreate; every query, insert, update, delete and batch below depends on it.
     */
    private SQLiteOpenHelper dbHelper;

    /**
     * Walks the ids from last to first, so column "_id" with ids {3, 7} gives "_id=7 OR _id=3"; an
     * empty array gives an empty string. The ids are ints, so they go in unquoted.
     */
    static String buildOrClause(String column, int[] ids) {
        StringBuilder selectWhere = new StringBuilder();
        for (int i = ids.length - 1; i >= 0; i--) {
            selectWhere.append(column).append("=").append(ids[i]);
            if (i > 0) {
                selectWhere.append(" OR ");
            }
        }
        return selectWhere.toString();
    }

    /**
     * Must run before the database helper is created, because it decides which database, table and
     * create SQL the helper and the static helpers use. The defaults stay in place when the
     * current scene id is "-1".
     */
    private void initSceneDatabase() {
        // 准备场景相关的数据库名称、数据表名称
        if (ThemeStorage.getStoredContext() == null) {
            // ThemeStorage is set up here when it has no stored context, because
            // rectifyRecommendApps later reads that stored context.
            ThemeStorage.initialize(getContext());
            StatisticsReporter.init(getContext());
        }
        String sceneId = SceneManager.getInstance(getContext()).getCurrentSceneId();
        // The compare ignores case, and a null scene id is not equal to "-1", so null also counts
        // as a scene.
        boolean sceneFlag = !"-1".equalsIgnoreCase(sceneId);
        if (sceneFlag) {
            databaseName = "scene.db";
            databaseVersion = 1;
            favoritesTable = "favorites_scene";
            createFavoritesSql = SceneDatabase.FAVORITES_TABLE_SQL;

            // The contract URIs are moved to the scene table so that clients building URIs from
            // FavoritesContract reach the same table this provider opens.
            FavoritesContract.tableName = favoritesTable;
            FavoritesContract.notifyUri = Uri.parse("content://com.nd.android.launcher2.hd.settings/com.nd.hilauncherdev/" + favoritesTable + "?notify=true");
            FavoritesContract.noNotifyUri = Uri.parse("content://com.nd.android.launcher2.hd.settings/com.nd.hilauncherdev/" + favoritesTable + "?notify=false");
        }
        // Runs in both cases, so ThemeStorage always matches the choice made here.
        ThemeStorage.setSceneDesktop(sceneFlag);
    }

    /**
     * Notifies when the "notify" parameter is missing or exactly "true". "false", or any other
     * value such as "TRUE", suppresses the change notification.
     */
    private void notifyUriChanged(Uri uri) {
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            super.getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Builds one row for container -101 with the width and height of a one-by-one cell. itemType
     * is 2026 for the widget case and 1 otherwise, and only the widget case gets the icon package
     * and resource. ensureDrawerIcon uses it for both the drawer entry and the relocated shortcut.
     */
    static ContentValues createFavoriteValues(int screen, int cellX, int cellY, String intent, String title, boolean isPandaWidget) {
        ContentValues values = new ContentValues();
        int[] cellSize = DockLayoutUtils.getCellSize(1, 1);
        values.put("width", cellSize[0]);
        values.put("height", cellSize[1]);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("screen", screen);
        values.put("title", title);
        values.put("intent", intent);
        values.put("container", -101);
        values.put("itemType", isPandaWidget ? 2026 : 1);
        if (isPandaWidget) {
            values.put("iconPackage",
                    "com.nd.android.pandahome2");
            values.put("iconResource",
                    "pandahome_style_icon_tray_expand");
        }
        return values;
    }

    /**
     * Scans every row's intent. Where the component package is the first market package and that
     * package is not installed, the row is rewritten to the second package's component. Each
     * matching row gets its own transaction, and a failed update is logged before the scan moves
     * on.
     */
    static void rectifyRecommendApps(SQLiteDatabase db) {
        // 纠正922应用市场包名
        Cursor c = null;
        try {
            c = db.query(
                    favoritesTable,
                    new String[]{"_id", "intent"},
                    null, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                int idIdx = c.getColumnIndexOrThrow("_id");
                int intentIdx = c.getColumnIndexOrThrow("intent");
                for (boolean moveOK = c.moveToFirst(); moveOK; moveOK = c.moveToNext()) {
                    int rowId = c.getInt(idIdx);
                    String intentText = c.getString(intentIdx);
                    if (intentText == null || TextUtils.isEmpty(intentText))
                        continue;
                    // A malformed intent throws URISyntaxException here. The outer catch takes it,
                    // which ends the scan for all remaining rows.
                    Intent intent = Intent.parseUri(intentText, 0);
                    ComponentName cn = intent.getComponent();
                    if (cn == null)
                        continue;
                    String packageName = cn.getPackageName();
                    if (packageName == null || TextUtils.isEmpty(packageName))
                        continue;
                    // Relies on ThemeStorage already holding a context, which initSceneDatabase
                    // makes sure of.
                    Context context = ThemeStorage.getStoredContext();
                    if ("com.hiapk.marketpho".equals(packageName) && !AppLauncherUtils.isPackageInstalled(context, packageName)) {
                        // 如果现有存储应用市场包名是922且未安装922市场
                        // 将该包名改为922Pad市场
                        db.beginTransaction();
                        try {
                            // The WHERE clause matches both the _id and the exact stored intent
                            // text. A row whose intent names the package in any other form is left
                            // unchanged.
                            db.execSQL("update favorites"
                                    + " set intent='#Intent;action=" + Intent.ACTION_MAIN
                                    + ";category=" + Intent.CATEGORY_LAUNCHER
                                    + ";launchFlags=0x10200000;" + "component=com.hiapk.marketpad/.MarketMainFrame"
                                    + ";end' where _id='" + String.valueOf(rowId) + "' and intent='"
                                    + "#Intent;action=" + Intent.ACTION_MAIN
                                    + ";category=" + Intent.CATEGORY_LAUNCHER
                                    + ";launchFlags=0x10200000;"
                                    + "component=com.hiapk.marketpho/.MarketMainFrame" + ";end'");
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            Logger.errorWithThrowable("Launcher.LauncherProvider", "searchAndRectifyRecommendAppFrom10To11 error-->", ex);
                        } finally {
                            db.endTransaction();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * For each row whose component package is the tablet package checked below and is installed,
     * replaces the stored intent with the launch intent that AppLauncherUtils returns now. If the
     * package is not installed or has no launch intent, the transaction still commits, with no
     * change made.
     */
    static void handleBaiduHd(final Context context, SQLiteDatabase db) {
        Cursor c = db.query(
                favoritesTable,
                new String[]{"_id", "intent"},
                null, null, null, null, null);
        if (c != null && c.getCount() > 0) {
            try {
                if (c.moveToFirst()) {
                    int idIdx = c.getColumnIndexOrThrow("_id");
                    int intentIdx = c.getColumnIndexOrThrow("intent");
                    do {
                        String itemId = c.getString(idIdx);
                        String intentText = c.getString(intentIdx);
                        // Inside do-while, continue jumps to the loop condition, so moveToNext
                        // still advances past skipped rows.
                        if (TextUtils.isEmpty(intentText) || TextUtils.isEmpty(itemId))
                            continue;
                        // A malformed intent throws URISyntaxException, which is caught outside
                        // the loop and ends the scan.
                        final Intent intent = Intent.parseUri(intentText, 0);
                        if (intent == null)
                            continue;
                        final ComponentName cn = intent.getComponent();
                        if (cn == null)
                            continue;
                        final String packageName = cn.getPackageName();
                        if (!TextUtils.isEmpty(packageName)
                                && packageName.equals("com.baidu.searchbox.pad")) {
                            try {
                                db.beginTransaction();
                                //判断是否安装 安装后更新intent
                                if (AppLauncherUtils.isPackageInstalled(context,
                                        packageName)) {
                                    Intent mIntent = AppLauncherUtils.getLaunchIntent(context, "com.baidu.searchbox.pad");
                                    if (mIntent != null) {
                                        db.execSQL("update favorites"
                                                + " set intent='" + mIntent.toUri(0)
                                                + "' where _id='" + itemId + "'");
                                    }
                                }
                                db.setTransactionSuccessful();
                            } catch (Exception ex) {
                                Logger.errorWithThrowable("Launcher.LauncherProvider", "handleRecommBaiduHDFrom131To15 error-->", ex);
                            } finally {
                                db.endTransaction();
                            }
                        }
                    } while (c.moveToNext());
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }
    }

    /**
     * Acts only when the screen size level is exactly 6. It looks for favorites rows in container
     * -101 on screen 1 at cellX 2, the spot the drawer entry takes.
     */
    static void ensureDrawerIcon(Context context, SQLiteDatabase db) {
        int screenSizeLevel = ScreenMetrics.getScreenSizeLevel(context);
        if (screenSizeLevel < 6 || screenSizeLevel >= 7)
            return;
        Cursor c = db.query(favoritesTable, null, "container = '-101' and screen = '1' and cellX = '2'", null, null, null, null);
        if (null == c)
            return;
        int idIdx = c.getColumnIndexOrThrow("_id");
        int cellXIdx = c.getColumnIndexOrThrow("cellX");
        int cellYIdx = c.getColumnIndexOrThrow("cellY");
        int screenIdx = c.getColumnIndexOrThrow("screen");
        int titileIdx = c.getColumnIndexOrThrow("title");
        int intentIdx = c.getColumnIndexOrThrow("intent");
        if (c.moveToFirst()) {
            // The first matching row is read so its shortcut can be placed again after the drawer
            // entry takes its cell.
            ShortcutInfo2 moveItem = new ShortcutInfo2();
            moveItem.itemId = c.getInt(idIdx);
            moveItem.title = c.getString(titileIdx);
            moveItem.screen = c.getInt(screenIdx);
            moveItem.cellX = c.getInt(cellXIdx);
            moveItem.cellY = c.getInt(cellYIdx);
            String intentStr = c.getString(intentIdx);
            ContentValues moveValues = createFavoriteValues(moveItem.screen, moveItem.cellX, moveItem.cellY, "#Intent;action=com.nd.android.pandahome.OPEN_DRAWER;end", context.getString(R.string.drawer_title), true);
            // Uses the same selection as the query, so every matching row becomes the drawer entry
            // while only the first row's item is reinserted.
            db.update(favoritesTable, moveValues, "container = '-101' and screen = '1' and cellX = '2'", null);
            // The displaced item goes to cellX 4 on the same screen, with cellY 0 if it was at row
            // 0 and 4 otherwise. For example, an item at (2, 3) on screen 1 turns into the drawer
            // and reappears at (4, 4).
            ContentValues updateValues = createFavoriteValues(moveItem.screen, 4, (moveItem.cellY == 0 ? 0 : 4), intentStr, moveItem.title.toString(), false);
            db.insert(favoritesTable, null, updateValues);
        } else {
            //全都没有 就插入一个
            ContentValues updateValues = createFavoriteValues(1, 2, ScreenMetrics.isWideScreen(context) ? 2 : 0, "#Intent;action=com.nd.android.pandahome.OPEN_DRAWER;end", context.getString(R.string.drawer_title), true);
            db.insert(favoritesTable, null, updateValues);
        }
        if (!c.isClosed()) {
            c.close();
        }
    }

    /**
     * super.applyBatch runs each operation through this provider's own insert, update and delete
     * on the same writable database. Wrapping it in one transaction commits all of them together.
     * An exception skips setTransactionSuccessful, so endTransaction rolls everything back, and
     * the exception still reaches the caller.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        Logger.info("Launcher.LauncherProvider", "applyBatch begin !! ");
        try {
            ContentProviderResult[] result = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
            Logger.info("Launcher.LauncherProvider", "applyBatch end !! ");
        }
    }

    /**
     * All rows go in under one transaction. On the first failed insert the method returns 0
     * without marking success, so the earlier rows roll back and no notification is sent. An empty
     * array commits nothing, notifies, and returns 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        UriParams ups = new UriParams(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                if (db.insert(ups.table, null, values[i]) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyUriChanged(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriParams ups = new UriParams(uri, selection, selectionArgs);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // ups.selection and ups.selectionArgs come from UriParams, which combines the URI with the
        // caller's selection.
        int count = db.delete(ups.table, ups.selection, ups.selectionArgs);
        // Observers hear about the change only when at least one row was removed.
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * Returns an item type when UriParams yields a non-empty selection from the URI alone, and a
     * dir type otherwise, with the table name appended. For the table "favorites" with no
     * selection, this gives "vnd.android.cursor.dir/favorites".
     */
    @Override
    public String getType(Uri uri) {
        UriParams ups = new UriParams(uri, null, null);
        return TextUtils.isEmpty(ups.selection) ? "vnd.android.cursor.dir/"
                + ups.table : "vnd.android.cursor.item/" + ups.table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        UriParams ups = new UriParams(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure. In that case the method returns null and
        // sends no notification.
        long insertedId = db.insert(ups.table, null, values);
        Uri result = null;
        if (insertedId > 0) {
            // The notification goes to the new row's URI, the request URI with the row id
            // appended.
            result = ContentUris.withAppendedId(uri, insertedId);
            notifyUriChanged(result);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        // Must come before the helper is constructed, because it may change the database name,
        // version and table that the helper uses.
        initSceneDatabase();
        this.dbHelper = new LauncherDatabaseHelper(super.getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        UriParams ups = new UriParams(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(ups.table);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Reads go through the writable database handle, the same one the write methods use.
        Cursor cursor = qb.query(db, projection, ups.selection, ups.selectionArgs, null, null, sortOrder);
        // The cursor watches the request URI, so notifyChange calls from this provider's writes
        // can tell its observers to reload.
        cursor.setNotificationUri(super.getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        UriParams ups = new UriParams(uri, selection, selectionArgs);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int count = db.update(ups.table, values, ups.selection, ups.selectionArgs);
        if (count > 0) {
            // As with delete, observers are told only when a row actually changed.
            notifyUriChanged(uri);
        }
        return count;
    }

}
