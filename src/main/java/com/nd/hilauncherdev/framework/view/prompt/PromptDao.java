/*
 * Reads and writes rows of the prompt table. queryRecord runs the select statement from PromptSql
 * through a fresh DatabaseHelper and copies the first row into a PromptRecord. insertDefaults and
 * insertRows execute insert statements on a database the caller already holds. saveRecord builds
 * an update for the whole record and passes it to ToggleQuery.deleteByKeys. Query and insert
 * failures are printed and swallowed, so callers get null or fewer rows instead of an exception.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.kitset.db.DatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleQuery;

/**
 * 提示操作
 */
public class PromptDao {
    
    private Context context;

    public PromptDao(Context context) {
        super();
        this.context = context;
    }

    /**
     * Leaves context null, and queryRecord and saveRecord pass that context on. This constructor
     * therefore suits only the insert methods, which use the database they are given.
     */
    public PromptDao() {
        super();
    }
    
    /**
     * 查询数据
     * @param key
     * @return
     */
    public PromptRecord queryRecord(String key) {
        PromptRecord record = null;
        if (key != null) {
            DatabaseHelper dBHelper = null;
            Cursor cursor = null;
            try {
                String sql = PromptSql.buildSelectSql(key);
                dBHelper = new DatabaseHelper(context);
                cursor = dBHelper.query(sql);
                // Column indexes follow the select order in PromptSql.buildSelectSql: _id, pnum,
                // pinorup, isprompt, versioncode, p_time. Change both together. Because _id is the
                // primary key, there is at most one row.
                if (cursor != null && cursor.moveToFirst()) {
                    record = new PromptRecord();
                    record.setId(cursor.getString(0));
                    record.setPnum(cursor.getInt(1));
                    record.setPinorup(cursor.getInt(2));
                    record.setIsprompt(cursor.getInt(3));
                    record.setVersionCode(cursor.getInt(4));
                    record.setPTime(cursor.getLong(5));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so anything opened in the try block is released.
                closeQuietly(dBHelper, cursor);
            }
        }
        return record;
    }
    
    /**
     * 初始化数据
     * @param database
     */
    public void insertDefaults(final SQLiteDatabase database) {
        // Each row is read as a key, pnum, pinorup, isprompt and versionCode. The sixth element is
        // ignored because buildInsertSql always writes p_time 0. An exception, such as inserting a
        // key that already exists, ends the loop: earlier rows stay and later ones are skipped.
        final Object[][] data = PromptSeeds.getMainMenuPrompts();
        try {
            for (Object[] row : data) {
               database.execSQL(PromptSql.buildInsertSql((String)row[0],
                       ((Integer)row[1]).intValue(),
                       ((Integer)row[2]).intValue(), 
                       ((Integer)row[3]).intValue(),
                       ((Integer)row[4]).intValue()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量新增
     * @param database
     * @param data
     */
    public void insertRows(final SQLiteDatabase database, final Object[][] data) {
        // A null array inserts nothing and null rows are skipped. Otherwise the rows are handled
        // the same way as in insertDefaults.
        if (data != null) {
            try {
                for (Object[] row : data) {
                    if (row != null) {
                        database.execSQL(PromptSql.buildInsertSql((String)row[0],
                            ((Integer)row[1]).intValue(),
                            ((Integer)row[2]).intValue(), 
                            ((Integer)row[3]).intValue(),
                            ((Integer)row[4]).intValue()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 保存数据
     * @param record
     */
    public void saveRecord(PromptRecord record) {
        // A record without an id is not saved. Every column is written from the in-memory record,
        // including pnum and p_time.
        if (record != null && record.getId() != null) {
            String sql = PromptSql.buildUpdateSql(record.getPnum(), record.getPinorup(), record.getIsprompt(), record.getVersionCode(), record.getPTime(), record.getId());
            ToggleQuery.deleteByKeys(context, true, sql);
        }
    }
    
    /**
     * 安全关闭
     * @param dBHelper
     * @param cursor
     */
    public void closeQuietly(DatabaseHelper dBHelper, Cursor cursor) {
        // Each argument is checked for null separately. This matters when the try block in
        // queryRecord fails before the cursor or the helper was created.
        if (cursor != null) {
            cursor.close();
        }
        if (dBHelper != null) {
            dBHelper.close();
        }
    }
}
