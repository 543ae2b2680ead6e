/*
 * Opens the drawer's folder panel in mode 2 with the edit-mode flag read when the task runs,
 * without the rebinding that DrawerRefreshTask does first.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 面板刷新任务类
 * <p/>
 * 该异步任务的作用是根据编辑状态刷新面板。
 */
class ShowPreviewTask implements Runnable {
    /**
     * 抽屉视图类
     */
    final DrawerMainView view;

    /**
     * 带参数的构造函数
     *
     * @param drawerMainView 抽屉视图类
     */
    ShowPreviewTask(DrawerMainView drawerMainView) {
        view = drawerMainView;
    }

    /**
     * 异步任务的主体逻辑
     */
    @Override
    public void run() {
        view.folderPanel.openFolderWithMode(2, view.isEditMode());
    }
}
