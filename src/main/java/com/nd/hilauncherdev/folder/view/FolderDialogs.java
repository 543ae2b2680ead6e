/*
 * Static helpers that open folder screens from the launcher. One shows a delete confirmation
 * dialog whose confirm button prepares the folder at the given index and whose cancel button only
 * dismisses it; the other starts the encryption entrance activity for a result.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;

import com.nd.hilauncherdev.folder.activity.FolderEncriptEntranceActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;

public class FolderDialogs {
    public static void showDeleteConfirm(Launcher launcher,
            FolderInfo folderInfo, int index) {
        ViewFactory.createConfirmDialog(launcher, launcher.getString(R.string.drawer_remove_confirm_title),
                launcher.getString(R.string.folder_delete_confirm_message),
                new DeleteConfirmClickListener(launcher, index),
                new DismissClickListener()).show();
    }

    public static void openEncryptEntrance(Launcher launcher,
            FolderInfo folderInfo, int requestCode, int currentMode) {
        // Here the caller supplies both the request code and the mode, while the header buttons
        // read the mode from the folder panel; the id, type and name extras match theirs.
        Intent intent = new Intent(launcher, FolderEncriptEntranceActivity.class);
        intent.putExtra("id", folderInfo.itemId);
        intent.putExtra("type", currentMode);
        intent.putExtra("name", folderInfo.title);
        ActivityUtils.startActivityForResult(launcher, intent, requestCode);
        launcher.overridePendingTransition(R.anim.zoom_enter_activity, 0);
    }
}
