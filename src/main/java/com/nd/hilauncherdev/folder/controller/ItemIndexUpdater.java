/*
 * Background task that writes a folder's current item order to the database. Each item's screen
 * becomes its list index, x and y are reset to 0, and the item is moved within its existing
 * container.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class ItemIndexUpdater implements Runnable {
    final FolderTransitionDrawer transition;
    private final FolderInfo folderInfo;
    
    ItemIndexUpdater(FolderTransitionDrawer transition , FolderInfo folderInfo){
        this.transition = transition;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        int locationIdx = 0;
        for(int i = 0;i < folderInfo.contents.size(); i++){
            ShortcutInfo2 info = (ShortcutInfo2) folderInfo.contents.get(i);
            // For three items, the screens become 0, 1 and 2.
            info.screen = locationIdx;
            info.x = 0;
            info.y = 0;
            LauncherModel.moveItemInDatabase(transition.launcher, info, info.container);
            locationIdx++;
        }
    }
}
