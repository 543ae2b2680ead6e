/*
 * Runs three storage updates in order for a shortcut and a folder. It shifts positions and updates
 * the shortcut, deletes the folder's row, and then deletes the folder's stored title. The shortcut
 * is repositioned before the folder is deleted, and the title is looked up by the folder's itemId.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 抽屉应用更新任务类
 * <p/>
 * 此类用于更新应用的位置，删除相应的文件夹及其标题记录。
 */
class DrawerItemInstallTask implements Runnable {
    /**
     * 抽屉视图
     */
    final DrawerMainView view;
    /**
     * 应用信息
     */
    private final ShortcutInfo2 item;
    /**
     * 文件夹信息
     */
    private final FolderInfo info;

    /**
     * 构造方法
     *
     * @param info       应用信息
     * @param folderInfo 需要删除的文件夹信息
     */
    DrawerItemInstallTask(
            DrawerMainView view,
            final ShortcutInfo2 info,
            final FolderInfo folderInfo) {
        this.view = view;
        item = info;
        this.info = folderInfo;
    }

    /**
     * 启动任务
     */
    @Override
    public void run() {
        // 更新应用位置
        AppTableHelper.shiftPositionsAndUpdate(view.getContext(), item);

        // 删除该文件夹
        AppTableHelper.deleteFolder(view.getContext(), info);
        // info must be non-null; its itemId is read after the database deletion, so the title
        // removed is the one keyed by the folder that was just deleted.
        FolderTitleStore.getInstance().deleteTitle(info.itemId, 2);
    }
}
