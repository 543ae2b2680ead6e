/*
 * Handles the confirm button of the clear-password dialog shown by
 * FolderEncriptTypeChooseActivity. It deletes the stored FolderTitleStore entry for the folder and
 * returns the folder id and type with an isClear flag as the activity's OK result. It then reports
 * a statistics event and closes the activity.
 */
package com.nd.hilauncherdev.folder.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class FolderClearConfirmListener implements DialogInterface.OnClickListener {
    
    private final FolderEncriptTypeChooseActivity activity;
    
    FolderClearConfirmListener(FolderEncriptTypeChooseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The id and type are package-private fields of the activity, set in its onCreate.
        FolderTitleStore.getInstance().deleteTitle(activity.folderId, activity.folderType);
        Intent i = new Intent();
        i.putExtra("id", activity.folderId);
        i.putExtra("type", activity.folderType);
        // 清除文件夹标题
        i.putExtra("isClear", true);
        activity.setResult(Activity.RESULT_OK, i);
        StatisticsReporter.reportEvent(activity, 2030307);
        activity.finish();
    }

}
