/*
 * Abstract background thread whose subclasses supply their work in execute.
 */
package com.nd.hilauncherdev.myphone.backup;

/**
 * 后台异步任务
 */
public abstract class BackupTask extends Thread {

    public BackupTask() {
    }

    public abstract void execute();
}
