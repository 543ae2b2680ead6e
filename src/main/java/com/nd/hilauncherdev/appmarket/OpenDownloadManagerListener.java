/*
 * Click handler that opens the download manager screen through an implicit action intent carrying
 * SHOW_TYPE 0.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;

/**
 * App集市应用列表页面，打开下载管理页面
 *
 */
class OpenDownloadManagerListener implements View.OnClickListener {

    final AppMarketSubjectActivity activity;

    OpenDownloadManagerListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开下载管理页面
        Intent intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
        // FLAG_ACTIVITY_NEW_TASK starts the screen as a new task, and the intent goes to whichever
        // component declares this action.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SHOW_TYPE", 0);
        activity.startActivity(intent);
    }

}
