/*
 * Builds the app backup list on a background thread from the launcher activities. Each app not
 * already in activity.backupList goes into the backed-up group if a matching <package>.apk is
 * listed, or else into the not-backed-up group. Apps already in backupList only get their icon
 * refreshed. backupItems receives backupList, then the sorted backed-up group, then the sorted
 * rest, and message 0 then signals the activity's handler.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;
import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用备份时列出可选项的算法
 *
 */
class AppListLoader implements Runnable{

    final BackupDataActivity activity;

    AppListLoader(BackupDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        //取得已存在的备份文件列表
        List<String> backupAppList = ApkBackupHelper.listBackupApks();

        //获取所有已安装的应用程序的信息
        List<ResolveInfo> packages = AppLauncherUtils.queryLauncherActivities(activity.getPackageManager());
        List<BackupAppInfo> haveBakItems = new ArrayList<BackupAppInfo>();
        List<BackupAppInfo> noBakItems = new ArrayList<BackupAppInfo>();
        for(ResolveInfo info : packages) {
            // path holds the package name and size holds the apk source path (publicSourceDir);
            // AppBackupThread passes these two fields to the copy.
            BackupAppInfo landingCommand = new BackupAppInfo();
            landingCommand.path = info.activityInfo.packageName;
            landingCommand.name = info.loadLabel(activity.getPackageManager()).toString();
            landingCommand.size = info.activityInfo.applicationInfo.publicSourceDir;
            landingCommand.icon = info.loadIcon(activity.getPackageManager());
            // A position of -1 is treated as not present in backupList.
            int position = activity.indexOfPackage(activity.backupList, landingCommand.path);
            // For example, package com.example.x counts as backed up when "com.example.x.apk" is
            // among the listed backup files.
            if(backupAppList.contains(landingCommand.path + ".apk")){
                if(position == -1){
                    haveBakItems.add(landingCommand);
                }else{
                    activity.backupList.get(position).icon = landingCommand.icon;
                }
            }else{
                if(position == -1){
                    noBakItems.add(landingCommand);
                }else{
                    activity.backupList.get(position).icon = landingCommand.icon;
                }
            }
        }
        // 分别对已备份与未备份的应用进行排序，然后组合到列表中去
        Collections.sort(haveBakItems);
        Collections.sort(noBakItems);
        // The three lists are appended to whatever backupItems already holds.
        activity.backupItems.addAll(activity.backupList);
        activity.backupItems.addAll(haveBakItems);
        activity.backupItems.addAll(noBakItems);
        // The adapter is built when the handler receives this message, not on this thread.
        activity.handler.sendEmptyMessage(0);
    }
}
