/*
 * Holds one row of the prompt table. PromptDao.queryRecord fills it and saveRecord writes every
 * field back. isprompt is 1 while the mark is shown and 0 once it is cleared. pinorup is the
 * action type that clears the mark. versionCode is the lowest app version code at which the mark
 * can show.
 */
package com.nd.hilauncherdev.framework.view.prompt;

public class PromptRecord {
    
    /** ID */
    private String id;
    /** 提示次数  */
    private int pnum;
    /** 提示时间  */
    private long pTime;
    /** 取消提示的操作类型  */
    private int pinorup;
    /** 1有提示  0 无提示 */
    private int isprompt;
    /** 版本号 */
    private int versionCode;
    
    public String getId() {
        return id;
    }
    
    public void setPnum(int pnum) {
        this.pnum = pnum;
    }
    
    public void setPTime(long pTime) {
        this.pTime = pTime;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public int getPnum() {
        return pnum;
    }

    public void setPinorup(int pinorup) {
        this.pinorup = pinorup;
    }

    public int getPinorup() {
        return pinorup;
    }
    
    public void setIsprompt(int isprompt) {
        this.isprompt = isprompt;
    }

    public int getIsprompt() {
        return isprompt;
    }
    
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getPTime() {
        return pTime;
    }
}
