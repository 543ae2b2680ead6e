/*
 * Keeps per-theme download records keyed by themeID in one shared database. saveTask writes a
 * task's details, updateState sets its download state, and the queries report whether a theme has
 * a task, is downloaded, or has an upgrade theme recorded in newThemeID. Writes call hasTask
 * first, either to choose update or insert or to skip a missing row. Database errors never reach
 * callers; reads then return false or an empty string.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.db.theme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

public class ThemeDownloadStore {

    public static String DATABASE_NAME = "myshop.db";

    private static ThemeDownloadStore instance = null;

    Context context;

    private ThemeDatabaseHelper database;


    private ThemeDownloadStore(Context context) {
        this.context = context;
        database = new ThemeDatabaseHelper(this);
    }

    private DatabaseAccess getDatabase() {
        return database;
    }

    /**
     * Created lazily on first use; the first context passed is kept and later ones are ignored.
     */
    public static ThemeDownloadStore getInstance(Context context) {

        if (instance == null) {
            instance = new ThemeDownloadStore(context);
        }


        return instance;
    }

    /**
     * Leaves downloadState untouched. A new row starts at the column default 0, and an existing
     * row keeps whatever updateState last stored.
     */
    public void saveTask(ThemeTask task) {
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                boolean hasTask = hasTask(task.themeId);
                ContentValues values = new ContentValues();
                values.put("themeName", task.themeName);
                values.put("cid", task.cid);
                values.put("placeid", task.placeId);
                values.put("downloadUrl", task.downloadUrl);
                values.put("tempFile", task.tempFile);
                values.put("price", task.price);
                values.put("newThemeID", task.newThemeId);
                if (hasTask) {
                    database.update("ThemeDowningTask", values, "themeID=?", new String[]{task.themeId});
                } else {
                    // themeID is written only on insert, since an update already finds the row by
                    // that column.
                    values.put("themeID", task.themeId);
                    database.insert("ThemeDowningTask", null, values);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the theme has no row; it never creates one.
     */
    public void updateState(String themeId, int downloadState) {
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                if (hasTask(themeId)) {
                    ContentValues values = new ContentValues();
                    values.put("downloadState", downloadState);
                    database.update("ThemeDowningTask", values, "themeID=?", new String[]{themeId});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否有对应task
     */
    public boolean hasTask(String themeID) {
        Cursor cursor = null;
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                cursor = database.query("ThemeDowningTask", "themeID", themeID, null);
                // Any matching row counts; a query error reads as no task.
                if (cursor.getCount() > 0) return true;
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Only a downloadState of 1 counts as downloaded, read from the first matching row; no row or
     * an error gives false.
     */
    public boolean isDownloaded(String themeID) {
        Cursor cursor = null;
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                cursor = database.query("ThemeDowningTask", "themeID", themeID, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int downloadState = cursor.getInt(cursor.getColumnIndexOrThrow("downloadState"));
                    if (1 == downloadState) return true;
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 是否有对应的升级theme
     */
    public boolean hasNewThemeId(String newThemeId) {
        Cursor cursor = null;
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                // Searches the newThemeID column, that is, whether some local theme records this
                // id as its upgrade.
                cursor = database.query("ThemeDowningTask", "newThemeID", newThemeId, null);
                if (cursor.getCount() > 0) return true;
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 本地已占有的themeid的升级themeid
     *
     * @param themeID 本地theme
     */
    public String getNewThemeId(String themeID) {
        Cursor cursor = null;
        // Stays "" when no row matches or the query fails. A row whose newThemeID is NULL yields
        // null instead.
        String newThemeID = "";
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                cursor = database.query("ThemeDowningTask", "themeID", themeID, null);
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        newThemeID = cursor.getString(cursor.getColumnIndexOrThrow("newThemeID"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return newThemeID;
    }

    /**
     * 是否有本地主题的对应升级主题
     */
    public boolean hasNewTheme(String themeID) {
        String ntheme = getNewThemeId(themeID);
        // TextUtils.isEmpty treats both null and "" as no upgrade, which covers every result
        // getNewThemeId can return.
        return !TextUtils.isEmpty(ntheme);
    }

    public void removeTask(String themeID) {
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                // Because of this check, removing an absent theme issues no delete.
                if (hasTask(themeID)) {
                    database.delete("ThemeDowningTask", "themeID=?", new String[]{themeID});
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除有本地被升级到newTheme的数据
     */
    public void removeByNewThemeId(String newTheme) {
        DatabaseAccess database = getDatabase();
        if (database != null) {
            try {
                // Deletes every row naming this upgrade id without a prior check; with zero
                // matches nothing is deleted.
                database.delete("ThemeDowningTask", "newThemeID=?", new String[]{newTheme});

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
