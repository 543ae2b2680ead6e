/*
 * Builds the SQL text for the table prompt_table with String.format. The create statement makes
 * _id a primary key, so each key can be stored only once. Ids are placed between single quotes
 * inside the statement text, so a key must not contain a single quote.
 */
package com.nd.hilauncherdev.framework.view.prompt;

/**
 * 提示表
 */
public class PromptSql {
    
    /** 创建表 */
    public final static String CREATE_TABLE = String.format(
            "CREATE TABLE IF NOT EXISTS '%s' ('_id' varchar(32) PRIMARY KEY NOT NULL, 'pnum' INTEGER default 0, 'pinorup' INTEGER NOT NULL,'isprompt' INTEGER NOT NULL,'versioncode' INTEGER NOT NULL,'p_time' INTEGER default 0)",
            "prompt_table");
    
    /**
     * 更新表
     */
    public final static String buildUpdateSql(int pnum, int pinorup, int isprompt, int versionCode, long pTime, String id) {
        // Overwrites every column of the row whose _id matches. An id with no row changes nothing.
        return String.format("update %s set pnum = %d,pinorup = %d,isprompt = %d,versioncode = %d,p_time = %d where _id = '%s'","prompt_table", pnum,pinorup,isprompt,versionCode, pTime, id);
    }
    
    /**
     * 查询表
     * @param id
     */
    public final static String buildSelectSql(String id) {
        // The column order here fixes the cursor indexes that PromptDao.queryRecord reads.
        return String.format("SELECT _id,pnum,pinorup,isprompt,versioncode,p_time from %s WHERE _id = '%s'", "prompt_table",id);
    }
    
    /**
     * 插入表
     */
    public final static String buildInsertSql(String _id, int promptnum,int pinorup,int isprompt,int versionCode) {
        // p_time is always written as 0, whatever the caller holds.
        return String.format("insert into %s(_id,pnum,pinorup,isprompt,versioncode,p_time) values('%s',%d,%d,%d,%d,%d)","prompt_table", _id, promptnum,pinorup,isprompt,versionCode,0L);
    }
}
