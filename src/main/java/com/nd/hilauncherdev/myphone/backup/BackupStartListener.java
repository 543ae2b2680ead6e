/*
 * Handles the backup button. With at least one row selected it hides the container's bottom bar,
 * shows the download layout, records event 3050102, collects the selected items and hands them to
 * AppBackupHelper.backupAll. With nothing selected it shows a toast instead.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份按纽响应函数
 *
 */
class BackupStartListener implements View.OnClickListener {

    final BackupDataActivity activity;

    BackupStartListener(BackupDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.adapter.selectedPositions.size() > 0){
            LinearLayout downloadLayout = (LinearLayout)activity.contentView.findViewById(R.id.main_download_layout);
            activity.container.setBottomVisibility(View.GONE);
            downloadLayout.setVisibility(View.VISIBLE);
            StatisticsReporter.onEvent(activity, 3050102);
            List<BackupAppInfo> selectedItems = new ArrayList<BackupAppInfo>();
            // Positions index backupItems, the list the adapter shows, and are taken in the order
            // they were selected, not list order.
            for(Integer i : (List<Integer>) activity.adapter.selectedPositions){
                selectedItems.add((BackupAppInfo) activity.backupItems.get(i));
            }
            new AppBackupHelper(activity).backupAll(selectedItems, downloadLayout);
            // 10 becomes the result code when the close, cancel or exit listener finishes the
            // screen.
            activity.selectedCount = 10;
        }else{
            Toast.makeText(activity, activity.getString(R.string.myhone_backup_select_nonething), Toast.LENGTH_SHORT).show();
        }
    }
}
