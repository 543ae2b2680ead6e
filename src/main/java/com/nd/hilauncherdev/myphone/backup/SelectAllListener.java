/*
 * Toggles select-all by flipping activity.allSelected and rebuilding selectedPositions as either 0
 * to size-1 or empty. It then syncs the container's selected state, redraws the list and updates
 * the title count, so 5 selected rows give title(5).
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.android.pandahome.hd.R;

/**
 * 全选/取消全选按钮响应函数
 *
 */
class SelectAllListener implements View.OnClickListener {

    final BackupDataActivity activity;

    SelectAllListener(BackupDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allSelected = !activity.allSelected;
        activity.adapter.selectedPositions.clear();
        if(activity.allSelected){
            for(int i=0; i<activity.backupItems.size(); i++){
                activity.adapter.selectedPositions.add(i);
            }
        }
        activity.container.setSelected(activity.allSelected);
        activity.adapter.notifyDataSetChanged();
        activity.titleView.setText(activity.getString(R.string.myhone_backup_title)+"("+activity.adapter.selectedPositions.size()+")");
    }
}
