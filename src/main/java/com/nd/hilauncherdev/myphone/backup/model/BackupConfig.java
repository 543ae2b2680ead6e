/*
 * Static backup settings: the app backup folder is the backup folder plus "app/", and ExitListener
 * sets exitRequested.
 */
package com.nd.hilauncherdev.myphone.backup.model;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 程序备份相关参数配置
 */
public class BackupConfig {

    public static final String backupDir = PandaPaths.HD_DIR + "/myphone/mybackup/";
    public static final String appBackupDir = backupDir + "app/";
    public static boolean exitRequested = false;

    public static boolean restartFlag = false;
}
