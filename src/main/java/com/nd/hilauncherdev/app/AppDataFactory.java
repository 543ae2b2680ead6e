/*
 * Builds the launcher's app list as ShortcutInfo2 items and folders, reading from AppTable in the
 * app database, from the installed launcher activities, or from a legacy data_center.db, and
 * writes lists back to AppTable. loadAppList is the main entry. It first runs the one-shot
 * recovery in loadAppsWithReset. Before AppInitHelper reports initialization, it imports once,
 * either from a version 2 data_center.db or from a full package scan saved with saveApps. After
 * that it reads AppTable. The readers share one AppTable layout: type 1 rows are folders, con
 * holds the container id with 0 for top level, and fixed column positions are read by index. Most
 * readers leave an empty placeholder bitmap and set needsIconLoad so icons can be filled in later.
 */
package com.nd.hilauncherdev.app;

import com.nd.android.pandahome.hd.R;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.app.db.AppSqlBuilder;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * APP数据加载工厂
 */
public class AppDataFactory {

    /**
     * 图标、文件夹以及快捷方式等加载
     */
    public static List loadAppList(Context context) {
        List<SlidingItem> appList = null;
        // Recovery runs first and wins: a non-empty list from it is returned without touching the
        // initialization checks below.
        appList = loadAppsWithReset(context);
        if (null != appList && appList.size() > 0)
            return appList;
        // Until AppInitHelper reports initialization, the list comes from a one-time import; in
        // the else branch AppTable is read instead.
        if (!AppInitHelper.isInitialized(context)) {
            boolean importSucc = false;
            SQLiteDatabase db = null;
            try {
                // openOrCreateDatabase creates an empty file when none exists; its SQLite user
                // version is then 0, not 2, so a fresh install falls through to the full scan.
                db = context.openOrCreateDatabase("data_center.db", Context.MODE_PRIVATE, null);
                if (db != null && db.getVersion() == 2) {
                    // importFromDataCenter opens its own connection to the same file and writes a
                    // folder tree into AppTable; on success the table is re-read in con, pos order
                    // and DataResetCallback is registered with AppInitHelper.
                    if (importFromDataCenter(context)) {
                        importSucc = true;
                        appList = loadAppsFromTable(context, true);
                        AppInitHelper.registerCallback(context, new DataResetCallback());
                    }
                }
                if (!importSucc) {
                    //如果导入失败则这里重新全部导入列表
                    appList = loadInstalledApps(context, null);
                    saveApps(context, appList);
                }
                //释放掉数据库
                if (null != db) {
                    db.close();
                }
                //删除data_center.db
                ResetUtil.deleteDatabase(context.getPackageName(), "/databases/data_center.db");
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception above, including one from the import, falls back to a full scan
                // saved to AppTable; the deletion of data_center.db is skipped on this path.
                appList = loadInstalledApps(context, null);
                saveApps(context, appList);

            } finally {
                if (null != db) {
                    db.close();
                    db = null;
                }
            }
        } else {
            // true selects every row, folders included, ordered by container then position.
            appList = loadAppsFromTable(context, true);
            if (null == appList
                    || 0 == appList.size()) { //如果没取到app则重新全部加载
                // This fallback list is not written back here, so AppTable is not filled by this
                // branch.
                appList = loadInstalledApps(context, null);
            }
        }
        return appList;
    }

    /**
     * 按类型从数据库加载应用信息，图标取不到时使用空图标并标记需要加载
     */
    public static List loadAppsFromDb(Context context, int type) {
        try {
            // Icons come from the launcher model's cache, and the query text for the given type
            // comes from AppSqlBuilder.
            IconCache mIconCache = ThemeStorage.getLauncherModel();
            String sql = AppSqlBuilder.buildQueryForType(type);
            Bitmap emptyIcon = BitmapUtils.loadEmptyBitmap(context.getResources());
            AppDatabase appDatabase = new AppDatabase(context);
            Cursor cursor = appDatabase.query(sql);
            // An empty result returns null rather than an empty list, and any exception also
            // yields null, so callers must handle null.
            if (cursor.getCount() == 0) {
                cursor.close();
                appDatabase.close();
                return null;
            }

            List appList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position: 1 package, 2 class, 3 label, 8 update time, 9 use
                // count, 13 system flag. Rows missing package or class are skipped.
                String app = cursor.getString(1);
                String cls = cursor.getString(2);
                if (StringUtils.isAnyEmpty(new String[]{app, cls})) //如果不完整直接过滤掉
                    continue;
                ShortcutInfo2 info = new ShortcutInfo2();
                info.itemId = cursor.getInt(0);
                info.useCount = cursor.getInt(9);
                info.updateTime = cursor.getLong(8);
                // Every kept row becomes an application item with itemType 0 and an intent built
                // from its component.
                info.itemType = 0;
                ComponentName cn = new ComponentName(app, cls);
                info.setComponentAndIntent(cn);
                String lable = cursor.getString(3);
                if (null != lable && !TextUtils.isEmpty(lable)) {
                    info.title = lable;
                } else {//如果database中没有text，则使用应用名。
                    PackageManager packageManager = context.getPackageManager();
                    // This throws NameNotFoundException for an uninstalled component. That row
                    // then gets the "???" title.
                    try {
                        // The fallback label is the owning application's label, not the
                        // activity's, so several launcher entries of one package share it.
                        lable = packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA).applicationInfo
                                .loadLabel(packageManager).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        lable = null;
                    }
                    if (null == lable || TextUtils.isEmpty(lable)) {
                        info.title = "???";
                    } else {
                        info.title = lable;
                    }
                }


                // A cache miss uses the shared empty bitmap; needsIconLoad is set either way, so
                // every item is flagged for a later icon load, cached or not.
                Bitmap icon = mIconCache.getIcon(cn);
                if (null != icon) {
                    info.icon = icon;
                } else {
                    info.icon = emptyIcon;
                }
                info.needsIconLoad = true;

                info.systemFlag = cursor.getInt(13);

                appList.add(info);
            }
            cursor.close();
            appDatabase.close();
            return appList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 同步AppTable - 当新增了应用，则添加；当删除了应用，则移除；未变化则不变
     */
    public static List syncDatabaseApps(Context context, SQLiteDatabase db, List installedItems) {
        Cursor cursor = null;
        try {
            // The method owns db: it is closed on the empty-table return and again in the finally
            // block, so callers must not reuse it afterwards.
            IconCache mIconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
            Bitmap emptyIcon = BitmapUtils.loadEmptyBitmap(context.getResources());
            String sql = "SELECT * from AppTable order by con, pos";
            cursor = db.rawQuery(sql, null);
            // An empty AppTable returns null at once, so installed apps are not inserted in that
            // case.
            if (cursor.getCount() == 0) {
                cursor.close();
                db.close();
                return null;
            }
            List appList = new ArrayList(cursor.getCount());
            // deleteSql collects both DELETE and INSERT statements joined by '@'; they are split
            // apart later and run in one transaction.
            StringBuffer deleteSql = new StringBuffer();
            int type;
            while (cursor.moveToNext()) {
                ShortcutInfo2 info = new ShortcutInfo2();
                info.itemId = cursor.getInt(0);
                String spck = cursor.getString(1);
                String scls = cursor.getString(2);
                String title = null;
                info.useCount = cursor.getInt(9);
                info.updateTime = cursor.getLong(8);
                Bitmap tmpicon = null;
                // Column 7 is the row type: 1 marks a folder, which gets no component, intent or
                // icon lookup.
                type = cursor.getInt(7);
                if (type == 1) {
                    info.itemType = 1;
                } else {
                    info.itemType = 0;
                    ComponentName cn = new ComponentName(spck, scls);
                    info.componentName = cn;
                    info.setComponentAndIntent(cn);

                    tmpicon = mIconCache.getIcon(cn);
                }
                // Titles are taken as stored, with no label fallback; a null becomes an empty
                // string.
                title = cursor.getString(3);
                if (title == null)
                    title = "";
                info.title = title;

                // Only apps without a cached icon are flagged for loading; folders keep
                // needsIconLoad at its default.
                if (tmpicon != null) {
                    info.icon = tmpicon;
                    info.needsIconLoad = false;
                } else {
                    info.icon = emptyIcon;
                    if (type != 1) {
                        info.needsIconLoad = true;
                    }
                }
                info.position = cursor.getInt(5);
                info.containerId = cursor.getInt(6);

                info.pinyin = cursor.getString(12);

                info.systemFlag = cursor.getInt(13);

                info.hidden = cursor.getInt(14);
                //过滤删除已经卸载的程序

                if (!installedItems.contains(info) && !info.isFolder()) {
                    deleteSql.append("DELETE FROM AppTable WHERE _id = " + info.itemId + "@");
                } else {
                    appList.add(info);
                }
            }
            List newAppList = new ArrayList();
            // Installed items with no match among the kept rows are appended after all table rows
            // and get an INSERT. Example: table {A, B, X} with installed {A, B, C} gives [A, B, C]
            // plus DELETE X and INSERT C.
            for (int i = 0; i < installedItems.size(); i++) {
                ShortcutInfo2 item = (ShortcutInfo2) installedItems.get(i);
                if (!appList.contains(item)) {
                    newAppList.add(item);
                    deleteSql.append(AppSqlBuilder.buildInsertSql(item) + "@");
                }
            }
            appList.addAll(newAppList);
            if (deleteSql.length() > 0) {
                String[] sqlStrings = deleteSql.toString().split("@");
                int pos, len = sqlStrings.length;
                // All statements share one transaction; if one fails it is logged,
                // setTransactionSuccessful is skipped so the batch rolls back, and the merged list
                // is still returned.
                db.beginTransaction();
                try {
                    for (pos = 0; pos < len; pos++) {
                        db.execSQL(sqlStrings[pos]);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
            return appList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Reached only after an exception, in which case no list is returned.
        return null;
    }

    /**
     * 加载所有应用
     */
    public static List loadAllApps(Context context, IconCache mIconCache) {
        // Each launcher activity becomes an item through the constructor that takes the icon
        // cache; nothing here assigns a position or id or touches the database.
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> apps = AppLauncherUtils.queryLauncherActivities(pm);
        List appList = new ArrayList();
        for (ResolveInfo resolveinfo : apps) {
            ShortcutInfo2 info = new ShortcutInfo2(resolveinfo, mIconCache);
            appList.add(info);
        }
        return appList;
    }

    /**
     * 加载单一包名的应用
     */
    public static List loadAppsOfPackage(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        // Queries MAIN/LAUNCHER activities directly and keeps only those whose package equals
        // packageName; packageName must be non-null or the equals call throws.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        List appList = new ArrayList();
        if (apps != null) {
            int count = apps.size();
            for (int i = 0; i < count; ++i) {
                ResolveInfo app = apps.get(i);
                String appPackageName = app.activityInfo.packageName;
                if (packageName.equals(appPackageName)) {
                    ShortcutInfo2 info = createAppInfo(app);
                    // Each match gets a fresh empty bitmap and is flagged for a later icon load;
                    // no match gives an empty list rather than null.
                    info.icon = BitmapUtils.loadEmptyBitmap(context.getResources());
                    info.needsIconLoad = true;
                    appList.add(info);
                }
            }
        }
        return appList;
    }

    /**
     * Scans launcher activities into a fresh list that is not saved, in which all items share one
     * empty bitmap and are flagged for icon loading; a non-null comparator first sorts the
     * ResolveInfo list in place.
     */
    public static List loadInstalledApps(Context context, Comparator comparator) {
        final Bitmap emptyIcon = BitmapUtils.loadEmptyBitmap(context.getResources());
        final List<ResolveInfo> apps = AppLauncherUtils.queryLauncherActivities(context.getPackageManager());

        if (null != comparator) {
            Collections.sort(apps, comparator);
        }
        List appList = new ArrayList();
        int index = 0;
        for (ResolveInfo resolveinfo : apps) {
            ShortcutInfo2 info = createAppInfo(resolveinfo);
            info.icon = emptyIcon;
            // position starts at 0 and itemId equals position + 1: the first app gets position 0
            // and itemId 1, the third gets position 2 and itemId 3.
            info.position = index++;
            info.itemId = index; //总之要有个值，一是位置值，二是itemId也具有唯一性
            info.needsIconLoad = true;
            appList.add(info);
        }
        return appList;
    }

    /**
     * 本方法安全调用
     */
    public static List loadAppsFromTable(Context context, boolean everything) {
        // Unlike loadAppsFromDb, this takes the icon cache from the application object, reads
        // folders as well as apps, and fills position, container, pinyin and hidden.
        AppDatabase appDatabase = new AppDatabase(context);
        Cursor cursor = null;
        try {
            IconCache mIconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
            Bitmap emptyIcon = BitmapUtils.loadEmptyBitmap(context.getResources());
            // everything=true returns folders and apps ordered by container and position; false
            // returns only type 0 rows, with no ordering clause.
            if (everything) {
                cursor = appDatabase.query("SELECT * from AppTable order by con, pos");
            } else {
                cursor = appDatabase.query("SELECT * from AppTable where type = 0");
            }
            // An empty table or any exception yields null; the finally block closes the cursor and
            // database on each path.
            if (cursor.getCount() == 0) {
                cursor.close();
                appDatabase.close();
                return null;
            }

            List appList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ShortcutInfo2 info = new ShortcutInfo2();
                info.itemId = cursor.getInt(0);
                String spck = cursor.getString(1);
                String scls = cursor.getString(2);
                info.useCount = cursor.getInt(9);
                info.updateTime = cursor.getLong(8);
                // The component is built for every row, folders included, and serves as the label
                // lookup key when the stored title is empty.
                ComponentName tmpcn = new ComponentName(spck, scls);
                Bitmap tmpicon = null;
                int type = cursor.getInt(7);
                if (type == 1) {
                    info.itemType = 1;
                } else {
                    info.itemType = 0;
                    info.componentName = tmpcn;
                    info.setComponentAndIntent(tmpcn);
                    tmpicon = mIconCache.getIcon(tmpcn);
                }
                String title = cursor.getString(3);
                // An empty title falls back to the icon cache's label for the component, then to
                // an empty string; title and label both get the result.
                if (TextUtils.isEmpty(title))
                    title = mIconCache.getLabel(tmpcn);
                if (title == null)
                    title = "";
                info.title = info.label = title;
                if (tmpicon != null) {
                    info.icon = tmpicon;
                    info.needsIconLoad = false;
                } else {
                    info.icon = emptyIcon;
                    if (type != 1) {
                        info.needsIconLoad = true;
                    }
                }

                // Columns 5, 6, 12, 13 and 14 carry position, container id, pinyin, system flag
                // and hidden flag, the same layout syncDatabaseApps reads.
                info.position = cursor.getInt(5);
                info.containerId = cursor.getInt(6);
                info.pinyin = cursor.getString(12);

                info.systemFlag = cursor.getInt(13);

                info.hidden = cursor.getInt(14);
                appList.add(info);
            }
            return appList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (appDatabase != null) {
                appDatabase.close();
            }
        }
        return null;
    }

    /**
     * Turns a flat list into top-level entries. Hidden items are dropped, top-level folders become
     * FolderInfo objects registered by itemId, top-level apps are kept as they are, and items
     * whose containerId names a registered folder are added to its contents.
     */
    private static List buildFolderTree(List appList) {
        final List folderList = new ArrayList();
        final HashMap folderMap = new HashMap();

        for (Iterator ite = appList.iterator(); ite.hasNext(); ) {
            ShortcutInfo2 info = (ShortcutInfo2) ite.next();
            //跳过隐藏应用
            if (info.hidden == 1) {
                continue;
            }
            // This relies on input ordered by container: top-level rows come first, so each folder
            // is in the map before its contents arrive. A child whose folder is absent or hidden
            // is dropped.
            if (info.containerId == 0) { //在主屏幕（所有应用）
                if (info.isFolder()) {
                    FolderInfo folder = new FolderInfo();
                    folder.itemId = info.itemId;
                    folder.title = info.title;
                    // serialId takes containerId, which is 0 on this branch, so each folder is
                    // written back at top level.
                    folder.serialId = info.containerId;
                    folder.position = info.position;
                    folderList.add(folder);
                    folderMap.put(info.itemId, folder);
                } else {
                    folderList.add(info);
                }
            } else { //在文件夹中
                FolderInfo folder = (FolderInfo) folderMap.get(info.containerId);
                if (folder != null) {
                    folder.contents.add(info);
                }
            }
        }
        return folderList;
    }

    /**
     * 安全调用
     */
    public static void removeApp(Context context, ComponentName cn) {
        // A null component is ignored; otherwise rows matching its package and class are deleted
        // through AppSqlBuilder, and errors are only logged.
        if (null == cn)
            return;
        AppDatabase appDatabase = null;
        try {
            appDatabase = new AppDatabase(context);
            String sql = AppSqlBuilder.buildDeleteSql(cn.getPackageName(), cn.getClassName());
            appDatabase.execSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (appDatabase != null) {
                appDatabase.close();
            }
        }
    }


    /**
     * 保存App信息，安全调用
     */
    public synchronized static boolean saveApps(Context context, List data) {
        // Null or empty input returns false without touching the table, so an empty list does not
        // clear AppTable.
        boolean result = false;
        if (null != data && data.size() != 0) {
            try {
                AppDatabase appDatabase = new AppDatabase(context);
                // Setting AppTable's entry in sqlite_sequence to 0 restarts its AUTOINCREMENT
                // counter, so generated _ids begin again at 1 after the clear.
                String sql = "update sqlite_sequence set seq=0 where name='AppTable';";
                // The array holds one reset statement plus one INSERT per item: three items give
                // four statements.
                String[] sqls = new String[data.size() + 1];
                sqls[0] = sql;
                int pos = 1;
                Iterator dataIterator = data.iterator();
                while (dataIterator.hasNext()) {
                    ShortcutInfo2 info = (ShortcutInfo2) dataIterator.next();
                    sqls[pos++] = AppSqlBuilder.buildInsertSql(info);
                }
                // The synchronized modifier keeps two concurrent saves from interleaving this
                // clear with another call's inserts.
                appDatabase.clearTable("AppTable");
                appDatabase.executeBatch(sqls, true);
                appDatabase.close();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static List getRecentApps(Context context, int maxnum) {
        List recentList = new ArrayList();
        // Asks the activity manager for up to maxnum recent tasks and resolves each base intent;
        // tasks that do not resolve, or that resolve to the system package installer, are skipped.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final PackageManager packageManager = context.getPackageManager();

        List<ActivityManager.RecentTaskInfo> recentTasks;
        try {
            // A SecurityException ends the scan, and whatever was collected is returned, possibly
            // an empty list.
            recentTasks = activityManager.getRecentTasks(maxnum, 0);

            for (ActivityManager.RecentTaskInfo recentInfo : recentTasks) {
                final Intent intent = recentInfo.baseIntent;
                final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

                if (resolveInfo != null && !"com.android.packageinstaller".equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                    ShortcutInfo2 shortcut = new ShortcutInfo2(resolveInfo);
                    // The title is the application label, not the activity label, and icons are
                    // left for a later load.
                    shortcut.title = resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString();
                    shortcut.needsIconLoad = true;
                    recentList.add(shortcut);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return recentList;
    }

    /**
     * 创建一个APPInfo对象
     */
    private static ShortcutInfo2 createAppInfo(ResolveInfo info) {
        // updateTime is the modification time of the package file at sourceDir; systemFlag becomes
        // 1 for system apps and otherwise keeps the constructor's value.
        final ShortcutInfo2 shortcut = new ShortcutInfo2(info);
        final String path = info.activityInfo.applicationInfo.sourceDir;
        try {
            if (!StringUtils.isEmpty(path)) {
                shortcut.updateTime = new File(path).lastModified();
            }
            if ((info.activityInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                shortcut.systemFlag = 1;
            }
        } catch (Exception e) {
            // A failure is logged with the path, and the partly filled item is still returned.
            Log.e("AppDataFactory", path + " can't open!");
        }
        return shortcut;
    }

    /**
     * Repairs AppTable when it holds fewer app rows than there are launcher activities, by
     * appending each installed app whose component is not stored. It returns true only when that
     * repair ran. Example: 40 stored rows and 42 activities trigger it; 42 stored rows do not,
     * even if the sets differ.
     */
    public static boolean fixDrawerApps(Context context) {
        boolean result = false;
        int drawerAppCount = countDrawerApps(context);
        List installedItems = AppLauncherUtils.queryLauncherActivities(context.getPackageManager());

        if (drawerAppCount < installedItems.size()) {
            Log.e("AppDataFactory", "will be fixDrawerApps!");
            //将抽屉增量的部分找出来
            List appList = AppDataFactory.loadAppsFromTable(context, false);
            if (appList == null) {
                appList = new ArrayList();
            }
            // componentMap works as a set keyed by ComponentName; the empty string value only
            // marks presence, so a null lookup means the app is not stored.
            HashMap componentMap = new HashMap();
            for (int i = 0; i < appList.size(); i++) {
                ShortcutInfo2 item = (ShortcutInfo2) appList.get(i);
                componentMap.put(item.componentName, "");
            }
            // loadAllApps gives fresh items from the package manager, and those missing from the
            // map are handed to AppTableHelper.appendItems.
            List allApps = AppDataFactory.loadAllApps(context, ThemeStorage.getLauncherModel());
            List differentItems = new ArrayList();
            for (int i = 0; i < allApps.size(); i++) {
                ShortcutInfo2 item = (ShortcutInfo2) allApps.get(i);
                Object val = componentMap.get(item.componentName);
                if (val == null) {
                    differentItems.add(item);
                }
            }
            //增量更新到appTable
            AppTableHelper.appendItems(context, differentItems);
            result = true;
        }
        return result;
    }

    /**
     * Counts type 0 rows, the apps rather than folders; any error leaves the count at 0, which
     * makes fixDrawerApps repair whenever at least one launcher activity exists.
     */
    public static int countDrawerApps(Context context) {
        AppDatabase appDatabase = null;
        int drawerAppCount = 0;
        try {
            appDatabase = new AppDatabase(context);
            Cursor cursor = appDatabase.query("SELECT count(*) from AppTable where type = 0");
            if (cursor.moveToNext()) {
                drawerAppCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (appDatabase != null) {
                appDatabase.close();
            }
        }
        return drawerAppCount;
    }


    /**
     * 应用加载前判断进行种种恢复机制
     */
    private static List loadAppsWithReset(Context context) {
        List appList = null;
        List installedApps = null;
        // Two one-shot flags in the resetflag preferences drive recovery; each is cleared in a
        // finally block, so a failed attempt is not retried on the next load.
        SharedPreferences sp = context.getSharedPreferences("resetflag", Context.MODE_PRIVATE);
        boolean needAppReset = sp.getBoolean("settings_prepare_reset_data", false);
        if (needAppReset) {
            try {
                // The first recovery merges the installed apps into app.db under the platform data
                // directory, and syncDatabaseApps closes that database.
                installedApps = loadInstalledApps(context, null);
                String packageName = context.getPackageName();
                String appDbPath = Environment.getDataDirectory() + "/data/" + packageName + "/databases/app.db";
                SQLiteDatabase appDb = SQLiteDatabase.openDatabase(appDbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                appList = syncDatabaseApps(context, appDb, installedApps);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here returns null at once, so the second flag is not checked on this
                // call and stays set.
                return null;
            } finally { //每次都重置为false，无论成功与否只尝试一次
                sp.edit().putBoolean("settings_prepare_reset_data", false).commit();
            }
        }

        boolean needDbReset = sp.getBoolean("exception_prepare_reset_database_app", false);
        if (needDbReset) {
            try {
                // The installed list from the first recovery is reused when that recovery ran.
                List appsToSync = installedApps == null ? loadInstalledApps(context, null) : installedApps;
                // The second recovery uses app.db under ThemeStorage.databaseDir, created if
                // absent; its result replaces any list from the first recovery.
                String appDbPath = ThemeStorage.databaseDir + "app.db";
                SQLiteDatabase appDb = SQLiteDatabase.openOrCreateDatabase(appDbPath, null);
                appList = syncDatabaseApps(context, appDb, appsToSync);
                if (null != appList && appList.size() > 0) {
                    // syncDatabaseApps closed appDb, so the same file is opened again as the copy
                    // source. migrateAppTable closes both databases.
                    SQLiteDatabase sourceDb = SQLiteDatabase.openOrCreateDatabase(appDbPath, null);
                    AppDatabase targetDb = new AppDatabase(context);
                    int count = migrateAppTable(targetDb, sourceDb);
                    // The copied row count goes to AppInitHelper through PositiveThreshold; a
                    // count of zero or less discards the list, so loadAppList continues with its
                    // normal path.
                    AppInitHelper.registerCallback(context, new PositiveThreshold(count));
                    if (count <= 0) {
                        appList = null;
                    }
                } else {
                    appList = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                appList = null;
            } finally { //每次都重置为false，无论成功与否只尝试一次
                sp.edit().putBoolean("exception_prepare_reset_database_app", false).commit();
            }
        }
        return appList;
    }

    /**
     * 从 data_center.db 文件中导入到 AppTable 中
     * 此处安全调用
     */
    private static boolean importFromDataCenter(Context context) {
        SQLiteDatabase datacenter = null;
        Cursor cursor = null;
        AppDatabase appDatabase = null;
        try {
            // data_center.db and AppDatabase are open together; the finally block closes the
            // cursor and both databases on each return.
            datacenter = context.openOrCreateDatabase("data_center.db", Context.MODE_PRIVATE, null);
            appDatabase = new AppDatabase(context);
            // Rows are sorted by parent folder and position so buildFolderTree sees top-level
            // entries before folder contents.
            String sql = "select app_package, app_class, label, position, parent_folder, update_time, use_count, is_system_app, is_folder, _id from application order by parent_folder, position";
            cursor = datacenter.rawQuery(sql, null);
            if (null == cursor || 0 == cursor.getCount()) {
                return false;
            }
            List appList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ShortcutInfo2 info = new ShortcutInfo2();
                // Column 9 is the legacy _id, kept as itemId so folder children can find their
                // folder by it; cls and cls1 hold package and class.
                info.itemId = cursor.getInt(9);
                String cls = cursor.getString(0);
                String cls1 = cursor.getString(1);
                info.title = cursor.getString(2);
                info.position = cursor.getInt(3);
                info.containerId = cursor.getInt(4);
                // A legacy parent of -1 marks top level and is mapped to container 0, the value
                // used here for the main level.
                if (info.containerId == -1) {
                    info.containerId = 0;
                }
                info.updateTime = cursor.getLong(5);
                info.useCount = cursor.getInt(6);
                info.systemFlag = cursor.getInt(7);
                info.hidden = 0;
                int type = cursor.getInt(8);
                if (type == 1) {
                    info.itemType = 1;
                } else {
                    info.itemType = 0;
                    info.componentName = new ComponentName(cls, cls1);
                    info.setComponentAndIntent(info.componentName);
                }
                appList.add(info);
            }
            List folderList = buildFolderTree(appList);
            // setTransactionSuccessful is reached only after all rows and both renames are
            // written; an early return of false or an exception skips it.
            appDatabase.beginTransaction();
            ContentValues values = new ContentValues();
            for (Iterator ite = folderList.iterator(); ite.hasNext(); ) {
                SlidingItem item = (SlidingItem) ite.next();
                values.clear();
                if (item.isFolder()) {
                    FolderInfo info = (FolderInfo) item;
                    values.put("pck", "");
                    values.put("cls", "");
                    values.put("tit", info.title == null ? "" : info.title.toString().replaceAll("'", "''"));
                    values.put("pos", info.position);
                    values.put("con", info.serialId);
                    values.put("type", 1);
                    // The folder gets a new row id from the insert, and its children are written
                    // with that id as con, so legacy folder ids are not carried over; -1 from the
                    // insert aborts the import.
                    info.itemId = appDatabase.insert("AppTable", values);
                    if (info.itemId == -1)
                        return false;
                    List contents = info.contents;
                    for (int i = 0; i < contents.size(); i++) {
                        ShortcutInfo2 shortcut = (ShortcutInfo2) contents.get(i);
                        // values is not cleared between children, but each child sets every key
                        // the folder row set, so no folder value carries over.
                        values.put("pck", shortcut.componentName.getPackageName());
                        values.put("cls", shortcut.componentName.getClassName());
                        values.put("tit", shortcut.title == null ? "" : shortcut.title.toString().replaceAll("'", "''"));
                        values.put("pos", shortcut.position);
                        values.put("con", info.itemId);
                        values.put("type", 0);
                        values.put("time", shortcut.updateTime);
                        values.put("used", shortcut.useCount);
                        values.put("issys", shortcut.systemFlag == 0);
                        values.put("ishidden", shortcut.hidden == 1);
                        appDatabase.insert("AppTable", values);
                    }
                } else {
                    ShortcutInfo2 shortcut = (ShortcutInfo2) item;
                    values.put("pck", shortcut.componentName.getPackageName());
                    values.put("cls", shortcut.componentName.getClassName());
                    values.put("tit", shortcut.title == null ? "" : shortcut.title.toString().replaceAll("'", "''"));
                    values.put("pos", shortcut.position);
                    values.put("con", shortcut.containerId);
                    values.put("type", 0);
                    values.put("time", shortcut.updateTime);
                    values.put("used", shortcut.useCount);
                    values.put("issys", shortcut.systemFlag == 0);
                    values.put("ishidden", shortcut.hidden == 1);
                    appDatabase.insert("AppTable", values);
                }
            }
            // After the inserts, rows pointing at one legacy activity class are redirected to
            // another, and titles equal to the old app name resource are replaced with the full
            // name resource.
            String tcls = "com.nd.android.pandahome.manage.shop.ThemeShopLocalThemeActivity";
            String sql2 = "update AppTable set cls = '" + "com.nd.android.pandahome.manage.shop.ThemeShopMainActivity" + "' where cls = '" + tcls + "'";
            appDatabase.execSql(sql2);
            String sql3 = "update AppTable set tit = '" + context.getString(R.string.app_full_name) + "' where tit = '" + context.getString(R.string.app_old_name) + "'";
            appDatabase.execSql(sql3);
            appDatabase.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != datacenter) {
                datacenter.close();
            }
            if (null != appDatabase) {
                appDatabase.close();
            }
        }
        return false;
    }


    /**
     * 将给定数据库中AppTable的记录复制到应用数据库中，返回复制的条数
     */
    public static int migrateAppTable(AppDatabase appDatabase, SQLiteDatabase db) {
        // Returns the number of rows copied: 0 for an empty source, a null target, or any insert
        // returning a negative id. The cursor and both databases are closed in finally even on the
        // early returns.
        int result = 0;
        Cursor cursor = null;
        try {
            String sql = "SELECT * from AppTable order by con, pos";
            cursor = db.rawQuery(sql, null);
            if (null == cursor || 0 == cursor.getCount()) {
                return result;
            }
            if (null == appDatabase) {
                return result;
            }
            // Columns are located by name, so the source may order them differently, but a missing
            // column throws and the copy returns 0.
            int idCol = cursor.getColumnIndexOrThrow("_id");
            int pckCol = cursor.getColumnIndexOrThrow("pck");
            int clsCol = cursor.getColumnIndexOrThrow("cls");
            int titCol = cursor.getColumnIndexOrThrow("tit");
            int scrCol = cursor.getColumnIndexOrThrow("scr");
            int conCol = cursor.getColumnIndexOrThrow("con");
            int typeCol = cursor.getColumnIndexOrThrow("type");

            int timeCol = cursor.getColumnIndexOrThrow("time");
            int usedCol = cursor.getColumnIndexOrThrow("used");

            int cellxCol = cursor.getColumnIndexOrThrow("cellx");
            int cellyCol = cursor.getColumnIndexOrThrow("celly");
            int pinyinCol = cursor.getColumnIndexOrThrow("pinyin");
            int issysCol = cursor.getColumnIndexOrThrow("issys");
            int ishiddenCol = cursor.getColumnIndexOrThrow("ishidden");
            // All rows are read into memory first; the loop starts at the first row and breaks
            // after the last, filling one slot per row, so 3 rows fill indexes 0, 1 and 2.
            int valLen = cursor.getColumnCount(), idx = 0;
            ContentValues[] datas = new ContentValues[cursor.getCount()];
            ContentValues contentValues;
            for (cursor.moveToFirst(); ; idx++) {
                contentValues = new ContentValues(valLen);
                // _id is copied as is, so con values that refer to folder ids still match the
                // folder rows in the target.
                contentValues.put("_id", cursor.getInt(idCol));
                contentValues.put("pck", cursor.getString(pckCol));
                contentValues.put("cls", cursor.getString(clsCol));
                contentValues.put("tit", cursor.getString(titCol));
                contentValues.put("scr", cursor.getInt(scrCol));
                contentValues.put("con", cursor.getInt(conCol));
                contentValues.put("type", cursor.getInt(typeCol));
                contentValues.put("time", cursor.getInt(timeCol));
                contentValues.put("used", cursor.getInt(usedCol));
                contentValues.put("cellx", cursor.getInt(cellxCol));
                contentValues.put("celly", cursor.getInt(cellyCol));
                contentValues.put("pinyin", cursor.getString(pinyinCol));
                contentValues.put("issys", cursor.getInt(issysCol));
                contentValues.put("ishidden", cursor.getInt(ishiddenCol));
                datas[idx] = contentValues;
                if (!cursor.moveToNext())
                    break;
            }
            appDatabase.beginTransaction();
            try {
                for (ContentValues contentValue : datas) {
                    // A negative insert result stops the copy and returns 0 without marking the
                    // transaction successful; an exception later in the loop returns the count
                    // reached so far.
                    if (appDatabase.insertWithNullHack("AppTable", null, contentValue) < 0L) {
                        return 0;
                    }
                    result++;
                }
                appDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                appDatabase.endTransaction();
                e.printStackTrace();
            }
            Log.e("AppDataFactory", "converting database total:" + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (appDatabase != null) {
                appDatabase.close();
            }
            if (db != null)
                db.close();
        }
        return result;
    }
}
