/*
 * Handles a tap on one folder item. Outside the sliding view's edit mode, the tap only clears the
 * folder's hidden flag. In edit mode, an item whose package is still installed is named in the app
 * drawer's message and removed through LauncherItemRemover. Otherwise the item is deleted from the
 * app table, dropped from the current page data, and the folder is refreshed.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.LauncherItemRemover;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.List;

class FolderItemClickListener implements View.OnClickListener {
    final FolderSlidingView slidingView;
    private final ShortcutInfo2 item;

    FolderItemClickListener(FolderSlidingView slidingView, ShortcutInfo2 item) {
        this.slidingView = slidingView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.slidingView.launcher.getFolderPanel().getFolderView().resetFolderFlag();
        if (this.slidingView.editMode) {
            if (AppLauncherUtils.isPackageInstalled(this.slidingView.getContext(),
                    this.item.componentName.getPackageName())) {
                ((DrawerMainView) this.slidingView.launcher.getAppDrawer()).showMessage(
                        this.item.componentName.getPackageName());
                LauncherItemRemover.removeLauncherItem(this.slidingView.launcher,
                        this.item.componentName.getPackageName());
            } else {
                // deleteItems takes a list, so the single item is wrapped in one.
                List<ShortcutInfo2> removeList = new ArrayList<ShortcutInfo2>();
                removeList.add(this.item);
                AppTableHelper.deleteItems(this.slidingView.getContext(), removeList);
                this.slidingView.getCurrentData().getItems().remove(this.item);
                this.slidingView.refreshFolder(this.slidingView.getFolderInfo());
            }
        }
    }
}
