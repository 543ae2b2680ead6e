/*
 * Reads and writes toggle rows through DatabaseHelper, using SQL text that ToggleKeys builds for a
 * category or an item. Each method opens its own DatabaseHelper and closes it, along with any
 * cursor, in a finally block. Exceptions are printed and swallowed: reads return what they have
 * collected or a fallback, and writes return false.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.kitset.db.DatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.database.ToggleKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据库查询读取组件
 * 
 */
public class ToggleQuery {

    /**
     * 查询开关
     * @param type 想查询什么组数据
     */
    public static ArrayList queryToggles(Context context, int type) {
        // Each row becomes a ToggleItem with the id from column 0, the position from column 5 and
        // the requested type. A null cursor or no rows gives an empty list, and an exception
        // mid-read returns the items built so far.
        ArrayList toggles = new ArrayList();
        ToggleItem item;
        Cursor cursor = null;
        DatabaseHelper dbHelper = null;
        try {
            String where = ToggleKeys.queryByCategorySql(type);
            dbHelper = new DatabaseHelper(context);
            cursor = dbHelper.query(where);
            if (cursor != null) {
                for (boolean ok = cursor.moveToFirst(); ok; ok = cursor
                        .moveToNext()) {
                    item = new ToggleItem(cursor.getInt(0));
                    item.type = type;
                    item.position = cursor.getInt(5);
                    toggles.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return toggles;
    }

    /**
     * 保存指定开关的分类和位置
     */
    public static boolean removeToggle(Context context, ToggleItem target) {
        // With a single key, deleteByKeys runs it through execSql, so the false batch flag makes
        // no difference here.
        String key = ToggleKeys.updateSwitchSql(target);
        return deleteByKeys(context, false, key);
    }

    /**
     * 保存各开关的分类和位置
     */
    public static boolean removeToggles(Context context,List target) {
        // Builds one statement per item, in list order; every element must be a ToggleItem. An
        // empty list gives an empty array, which deleteByKeys rejects with false before opening
        // the database.
        String[] keys = new String[target.size()];
        int index =0;
        for (Iterator iterator = target.iterator(); iterator.hasNext();index++) {
            keys[index] =ToggleKeys.updateSwitchSql((ToggleItem) iterator.next());
            
        }
        return deleteByKeys(context, true, keys);
    }
    /**
     * 删除指定的开关
     * 
     * @return true 删除成功, false 删除失败
     */
    public static boolean deleteByKeys(Context context, boolean bBatch, String... keys) {
        // Null or empty keys return false before any database is opened.
        if (keys == null || keys.length < 1) {
            return false;
        }
        DatabaseHelper dbHelper = null;
        try {
            dbHelper = new DatabaseHelper(context);
            // One key goes to execSql and two or more to execBatch with bBatch; true means only
            // that execution did not throw.
            if(keys.length ==1){
                dbHelper.execSql(keys[0]);
            }else{
                dbHelper.execBatch(keys,bBatch);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return false;
    }

    /**
     * 查询开关id，没有结果时返回{999}
     */
    public static int[] queryToggleIds(Context context) {
        int[] ids = null;
        Cursor cursor = null;
        DatabaseHelper dbHelper = null;
        try {
            String where = ToggleKeys.queryByCategorySql(0);
            dbHelper = new DatabaseHelper(context);
            cursor = dbHelper.query(where);
            if (cursor != null) {
                boolean hasNext = cursor.moveToFirst();
                // The array is sized from the row count, so a query with no rows gives an empty
                // array. {999} comes back only when the cursor is null or an exception is thrown
                // before this allocation.
                ids = new int[cursor.getCount()];
                int i = 0;
                while (hasNext) {
                    ids[i] = cursor.getInt(0);
                    hasNext = cursor.moveToNext();
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        if (ids == null) return new int[]{999};
        return ids;
    }

}
