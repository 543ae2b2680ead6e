/*
 * Background job that installs a downloaded .apt theme file and reports the outcome. It broadcasts
 * START through its ThemeAction, calls ThemeManager.installAptTheme by reflection, then cancels
 * the download queue entry and deletes the file before checking the result. A non-null theme id is
 * stored on the ThemeTask and saved with an updated state before the SUCCESS broadcast; a null id
 * sends FAILURE.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueue;

import java.lang.reflect.Method;

/**
 * 
 * 应用apt任务
 * 
 */
class ThemeApplyTask implements Runnable {

    final ThemeAction owner;
    private final String aptPath;
    private final Context context;
    private final String id;
    private final BaseDownloadInfo info;
    private final ThemeTask task;

    ThemeApplyTask(ThemeAction action, String filePath, Context cx, String them, BaseDownloadInfo downloadHistory, ThemeTask downloadTask) {
        owner = action;
        aptPath = filePath;
        context = cx;
        id = them;
        info = downloadHistory;
        task = downloadTask;
    }

    public void run() {
        try {
            
            Log.i("ThemeDownloadHelper", "Async apply apt theme, start, filePath-->"+aptPath);
            owner.broadcastThemeState(context, id, ThemeState.START);
            
            // ThemeManager is looked up by name at runtime. If the class or method is missing, the
            // exception falls to the catch below, so START is followed by neither SUCCESS nor
            // FAILURE.
            Class<?> themeMgrClz = Class.forName("com.nd.hilauncherdev.theme.ThemeManager");
            Method applyTheme = themeMgrClz.getDeclaredMethod("installAptTheme",
                    String.class);
            String resultThemeId = (String)applyTheme.invoke(themeMgrClz, aptPath);

            // Queue cancellation and file deletion happen whether or not the install returned an
            // id, so the .apt file is gone in both branches below.
            DownloadQueue.cancelTask(context, info.identification);
            
            FileUtil.deleteFile(aptPath);//删除.apt文件
            
            //判断apt主题是否应用成功
            if (resultThemeId != null) {
                Log.i("ThemeDownloadHelper", "Async apply apt theme, success, resultThemeId-->"+resultThemeId);
                
                // newThemeId is set before saveTask so that the stored record carries the
                // installed id.
                task.newThemeId = resultThemeId;
                ThemeDownloadStore instance = ThemeDownloadStore.getInstance(context);
                if(instance != null){
                    instance.saveTask(task);
                    instance.updateState(task.themeId, 1);
                }
                owner.broadcastThemeState(context, id, ThemeState.SUCCESS);
            }
            else {
                Log.i("ThemeDownloadHelper", "Async apply apt theme, failure, resultThemeId-->"+resultThemeId+", aptPath-->"+aptPath);
                owner.broadcastThemeState(context, id, ThemeState.FAILURE);
            }
        } catch (Exception e) {      
            Log.e("ThemeDownloadHelper","Async apply apt theme exception-->", e);
        }
    }
 }
