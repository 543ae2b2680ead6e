/*
 * Plain holder for one upgrade hint; its public fields have no defaults beyond Java's zero and
 * null.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

/**
 * 升级提示，对应 launcher_hint_new 表的一行
 */
public class UpgradeHintInfo {
    /** 提示类型，即表的 _id 列 */
    public int type;
    public String identification;
    public String versionCode;
    public int newFlag;
    public String versionName;
    public String fileSize;
    public String downloadUrl;
    public String updateType;
    public int hintState;
    public int addAmount;
}
