/*
 * Reads and writes folder_encript rows (_id, type, pwd) through DatabaseHelper, opening a fresh
 * helper for each call and closing it afterwards. On load, rows of type 1 go into one map and rows
 * of type 2 into another, both keyed by _id. Inserts and deletes return false instead of throwing
 * when the statement fails.
 */
package com.nd.hilauncherdev.folder.controller;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.kitset.db.DatabaseHelper;

import java.util.HashMap;

public class FolderPasswordStore {

    public static void loadPasswords(Context context, HashMap<Long, String> passwordMap,
                                     HashMap<Long, String> questionMap, String targetTypes) {
        DatabaseHelper databaseHelper = null;
        Cursor cursor = null;
        try {
            databaseHelper = new DatabaseHelper(context);
            // targetTypes is placed verbatim inside IN (...), so callers pass a comma-separated
            // list such as "1,2".
            String querySql = String.format("SELECT _id,type,pwd FROM folder_encript where type in (%s)", targetTypes);
            cursor = databaseHelper.query(querySql);
            if (cursor != null) {
                boolean hasNext = cursor.moveToFirst();
                // The maps are cleared only once a cursor comes back, so a failed query leaves
                // their old contents in place.
                passwordMap.clear();
                questionMap.clear();
                while (hasNext) {
                    int typeValue = cursor.getInt(1);
                    // Rows of any type other than 1 or 2 are skipped.
                    if (typeValue == 1) {
                        passwordMap.put(cursor.getLong(0), cursor.getString(2));
                    } else if (typeValue == 2) {
                        questionMap.put(cursor.getLong(0), cursor.getString(2));
                    }
                    hasNext = cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
    }

    /**
     * With no column list, the values fill the table's columns in order (_id, type, pwd), and the
     * secret goes inside single quotes.
     */
    public static boolean insertPassword(Context context, int itemId, int typeValue, String secret) {
        // Quotes are doubled so the value stays inside its SQL string literal
        String escapedSecret = secret == null ? null : secret.replace("'", "''");
        String sql = String.format("INSERT INTO folder_encript VALUES(%d,%d,'%s')", itemId, typeValue, escapedSecret);
        return executeSql(context, sql);
    }

    public static boolean deletePassword(Context context, long folderId, int typeValue) {
        String sql = String.format("DELETE FROM folder_encript where _id = %d AND type = '%d'", folderId, typeValue);
        return executeSql(context, sql);
    }

    /**
     * Any exception is printed and reported as false, and the helper is closed on both paths.
     */
    private static boolean executeSql(Context context, String sqlStatement) {
        DatabaseHelper dbHelper = null;
        try {
            dbHelper = new DatabaseHelper(context);
            dbHelper.execSQL(sqlStatement);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

}
