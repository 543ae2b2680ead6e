/*
 * Handles folder broadcasts: the refresh-app-name action restyles, re-fits and repaints the folder
 * view, and any other action, including a null one, reloads its shortcut icons.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class FolderStateChangeReceiver extends HiBroadcastReceiver {
    final FolderIconTextView folderView;

    FolderStateChangeReceiver(FolderIconTextView view) {
        folderView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every broadcast at error level.
        Log.e("FolderIconTextView", "FolderIconTextView.StateChangeReceiver");
        if ("nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
            folderView.refreshStyle();
            folderView.adjustForWorkspace(folderView.getWidth(), folderView.getHeight());
            folderView.invalidate();
        } else {
            folderView.loadShortcutIcons();
        }
    }
}
