/*
 * Reloads a folder's contents from LauncherModel on any broadcast, then calls removeIfEmpty when
 * no items came back and loadPreview otherwise.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.LauncherModel;

import java.util.List;

class FolderListRefreshReceiver extends HiBroadcastReceiver {

    final FolderIconTextView folderView;

    /**
     * 更新文件夹预览
     */
    FolderListRefreshReceiver(FolderIconTextView view) {
        this.folderView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing until the view has a folderInfo.
        if (folderView.folderInfo != null) {
            List list = LauncherModel.loadFolderItems(context,
                    folderView.folderInfo.itemId);
            // The old list is emptied before the reference is replaced, so any other holder of
            // that list also sees it empty.
            folderView.folderInfo.contents.clear();
            folderView.folderInfo.contents = list;
            if (folderView.folderInfo.contents.size() == 0) {
                folderView.removeIfEmpty();
            } else {
                folderView.loadPreview();
            }
        }
    }
}
