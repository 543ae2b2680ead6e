/*
 * Persists download records and two install settings through DownloadDbAdapter, opening a fresh
 * adapter for each call and closing it on the normal path. Writes build their SQL with
 * DownloadSqlBuilder and pass it to execStatements, which returns true unless an exception was
 * thrown. Reading turns each row into a BaseDownloadInfo, splitting the stored file path and
 * correcting the stored progress from files on disk. getAllDownloadInfos merges those rows with
 * the tasks held by DownloadQueue. The tip flag is cached in a static field, so after one
 * successful read the database is not queried for it again.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.db.DownloadDbAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * download query and operator
 * 
 */
public class DownloadInfoUtils {

    /**
     *
     * @param context context
     * @param info DownloadInfo
     * @return insert success
     */
    public static boolean insertDownloadInfo(Context context, BaseDownloadInfo info) {
        // A single statement, so execStatements runs it with execSql rather than as a batch; false
        // means an exception was raised and printed.
        String sql = DownloadSqlBuilder.buildInsert(info);
        return execStatements(context, false, sql);
    }

    /**
     *
     * @param context context
     * @param info DownloadInfo
     * @return remove success
     */
    public static boolean removeDownloadInfo(Context context, BaseDownloadInfo info) {
        String sql = DownloadSqlBuilder.buildDelete(info);
        return execStatements(context, false, sql);
    }

    /**
     * @param context context
     * @return DownloadInfo set
     */
    @SuppressWarnings("unchecked")
    public static ArrayList loadDownloadInfos(Context context) {
        // Rows are added as they are read; if any step throws, the catch ends the loop and the
        // rows gathered so far are returned, or an empty list when the query itself fails.
        final ArrayList list = new ArrayList();
        DownloadDbAdapter database = null;
        Cursor cursor = null;
        try {
            String sql = DownloadSqlBuilder.buildSelectAll();
            database = new DownloadDbAdapter(context);
            cursor = database.query(sql);
            if (cursor != null) {
                for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                    int downloadIdColIdx = cursor.getColumnIndexOrThrow("_id");
                    int downloadUrlColIdx = cursor.getColumnIndexOrThrow("download_url");
                    int progressColIdx = cursor.getColumnIndexOrThrow("progress");
                    int sizeColIdx = cursor.getColumnIndexOrThrow("total_size");
                    int titleColIdx = cursor.getColumnIndexOrThrow("title");
                    int iconColIdx = cursor.getColumnIndexOrThrow("icon_path");
                    int downloadSizeColIdx = cursor.getColumnIndexOrThrow("download_size");
                    int filePathColIdx = cursor.getColumnIndexOrThrow("file_path");
                    int fileTypeColIdx = cursor.getColumnIndexOrThrow("file_type");
                    int infoColIdx = cursor.getColumnIndexOrThrow("addition_info");

                    String fullFileName = cursor.getString(filePathColIdx);
                    // Example: "/sdcard/dl/app.apk" gives index 10, so filepath is "/sdcard/dl/"
                    // with the slash kept and fileName below is "app.apk"; with no slash index is
                    // -1, filepath is empty and fileName is the whole string.
                    int index = fullFileName.lastIndexOf("/");// linux: /
                    String filepath = fullFileName.substring(0, index + 1);

                    BaseDownloadInfo info = new BaseDownloadInfo(cursor.getString(downloadIdColIdx),
                            DownloadFileType.fromCode(cursor.getInt(fileTypeColIdx)),
                            cursor.getString(downloadUrlColIdx), cursor.getString(titleColIdx), filepath);

                    info.iconPath = cursor.getString(iconColIdx);
                    info.downloadSize = cursor.getString(downloadSizeColIdx);
                    info.totalSize = cursor.getString(sizeColIdx);

                    int progress = cursor.getInt(progressColIdx);

                    // Stored progress is corrected from the files on disk.
                    info.progress = resolveProgress(fullFileName, progress);
                    info.fileName = fullFileName.substring(index + 1);
                    info.setAdditionInfo(cursor.getString(infoColIdx));

                    info.restoreState();
                    list.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the adapter that produced it; the null checks cover a
            // failure in the constructor or the query.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return list;
    }

    public static boolean updateDownloadInfo(Context context, BaseDownloadInfo info) {
        String sql = DownloadSqlBuilder.buildUpdate(info);
        return execStatements(context, false, sql);
    }

    /**
     * An empty list returns false without opening the database. Each element is cast to
     * BaseDownloadInfo outside any try, so an element of another type throws ClassCastException to
     * the caller. Two or more deletes run through execSqlBatch with rollBack false; a single one
     * runs through execSql.
     */
    public static boolean removeDownloadInfos(Context context, ArrayList list) {
        if (list.size() > 0) {
            String[] sqls = new String[list.size()];
            int idx = 0;
            for (Object aList : list) {
                BaseDownloadInfo info = (BaseDownloadInfo) aList;
                sqls[idx] = DownloadSqlBuilder.buildDelete(info);
                idx++;
            }
            return execStatements(context, false, sqls);
        }
        return false;
    }

    /**
     * {@code getAllDownloadInfos} get all {@link BaseDownloadInfo} of the
     * active and pending tasks in download service and of those saved in
     * the database.
     * 
     * @param context
     *            Context used to retrieve saved download task.
     * @return download infos keyed by their id
     */
    public static Map getAllDownloadInfos(Context context) {
        // For a shared id an active task wins over a pending one, and either wins over a database
        // row, because later sources are put only when the key is absent. ConcurrentHashMap
        // rejects null keys, so an info whose identification is null makes put throw
        // NullPointerException, which is not caught here.
        ConcurrentHashMap map = new ConcurrentHashMap();
        Vector<BaseDownloadInfo> activeInfos = DownloadQueue.getActiveTasks();
        for (BaseDownloadInfo actInfo : activeInfos) {
            map.put(actInfo.identification, actInfo);
        }

        Vector<BaseDownloadInfo> pendingInfos = DownloadQueue.getPendingTasks();
        for (BaseDownloadInfo peningInfo : pendingInfos) {
            if (map.containsKey(peningInfo.identification) == false) {
                map.put(peningInfo.identification, peningInfo);
            }
        }

        // Rows come through loadDownloadInfos, so their progress is already corrected from the
        // files on disk.
        ArrayList infosInDB = loadDownloadInfos(context);
        ArrayList removeList = new ArrayList();

        for (Object aInfosInDB : infosInDB) {
            BaseDownloadInfo dbInfo = (BaseDownloadInfo) aInfosInDB;
            if (map.containsKey(dbInfo.identification) == false) {
                map.put(dbInfo.identification, dbInfo);
            }
        }

        if (removeList.size() > 0) {
            removeDownloadInfos(context, removeList);
        }

        return map;
    }

    /**
     * @param context context
     * @return Is quiet install
     */
    public static boolean isSilentInstallEnabled(Context context) {
        // Only the presence of a row with this id matters; the value column is not read. Any
        // exception leaves the result false.
        boolean enabled = false;
        try {
            DownloadDbAdapter db = new DownloadDbAdapter(context);
            Cursor cursor = db.query("select value from Config where id = 'settings_silent_install'");
            enabled = cursor.moveToNext();
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * turn quiet install on or off
     * 
     * @param context
     */
    public static void setSilentInstall(Context context, boolean enable) {
        try {
            String sql;
            DownloadDbAdapter db = new DownloadDbAdapter(context);

            // Enabling inserts the row and disabling deletes it, which matches
            // isSilentInstallEnabled testing only for the row's presence.
            if (enable) {
                sql = "insert into Config values('settings_silent_install', 'Y')";
            } else {
                sql = "delete from Config where id='settings_silent_install'";
            }

            db.execSql(sql);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -1: not read yet, 1: tip shown, 0: tip not shown
    private static int silentTipState = -1;

    /**
     * @param context
     * @return Is shown quiet install tip
     */
    public static boolean isSilentInstallTipShown(Context context) {

        // The cache is set only after a successful query or by markSilentInstallTipShown, so a
        // failed read returns false and leaves -1, making the next call query again.
        if (silentTipState != -1)
            return silentTipState == 1;
        try {
            boolean enabled;
            DownloadDbAdapter db = new DownloadDbAdapter(context);
            Cursor cursor = db.query("select value from Config where id = 'settings_silent_install_tip'");
            enabled = cursor.moveToNext();
            cursor.close();

            db.close();
            silentTipState = enabled == true ? 1 : 0;
            return enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * mark quiet install tip as shown
     * 
     * @param context
     */
    public static void markSilentInstallTipShown(Context context) {
        try {
            String sql;
            DownloadDbAdapter db = new DownloadDbAdapter(context);
            sql = "insert into Config values('settings_silent_install_tip', 'Y')";
            db.execSql(sql);
            db.close();
            // Set only after execSql returns, so the cache does not report the tip as shown if the
            // insert threw.
            silentTipState = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * {@code hasTempFile} check if file has temp file which is using to
     * download.
     * 
     * @param path
     *            file path to be checked
     * 
     * @return true if file has the temp file, otherwise, it's false.
     */
    public static boolean hasTempFile(String path) {
        boolean hasFile = true;

        try {
            // For "a.apk" this checks "a.apk.temp"; a null path becomes "null.temp" because string
            // concatenation turns null into "null".
            File file = new File(path + ".temp");
            hasFile = file.exists();
        } catch (Exception e) {
            hasFile = false;
        }
        return hasFile;
    }

    /**
     * 
     * {@code fileExists} check if file exists.
     * 
     * @param path
     *            file path to be checked
     * 
     * @return true if file exists, otherwise, it's false.
     */
    public static boolean fileExists(String path) {
        boolean hasFile = true;

        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // and reported as false.
            File file = new File(path);
            hasFile = file.exists();
        } catch (Exception e) {
            hasFile = false;
        }
        return hasFile;
    }

    // Without a temp file the download is either finished (file present) or not started.
    public static int resolveProgress(String path, int progress) {
        // Example: stored progress 40 with "a.apk.temp" present stays 40; with only "a.apk" on
        // disk it becomes 100; with neither it becomes 0.
        if (hasTempFile(path) == false) {
            if (fileExists(path)) {
                return 100;
            }
            return 0;
        }

        return progress;
    }

    private static boolean execStatements(Context context, boolean rollBack, String... sqls) {
        // Null or zero statements return false without opening the database.
        if (sqls == null || sqls.length < 1) {
            return false;
        }
        DownloadDbAdapter database = null;
        try {
            database = new DownloadDbAdapter(context);
            if (sqls.length == 1) {
                database.execSql(sqls[0]);
            } else {
                // rollBack is passed straight to execSqlBatch; every caller in this class passes
                // false.
                database.execSqlBatch(sqls, rollBack);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * @param context context
     * @param info DownloadInfo
     * @return Exists a saved record of the download
     */
    public static boolean hasDownloadInfo(Context context, BaseDownloadInfo info) {
        boolean exists = false;
        DownloadDbAdapter database = null;
        Cursor cursor = null;
        try {
            database = new DownloadDbAdapter(context);
            cursor = database.query(DownloadSqlBuilder.buildSelectOne(info));
            // True only when the select returns at least one row; a null cursor or any exception
            // leaves it false.
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return exists;
    }

    public static boolean saveDownloadInfo(Context context, BaseDownloadInfo info) {
        String sql;
	// Goes through buildSave rather than buildInsert or buildUpdate; like them, the result tells
	// only whether execution threw.
	sql = DownloadSqlBuilder.buildSave(info);
        return execStatements(context, false, sql);
    }

}
