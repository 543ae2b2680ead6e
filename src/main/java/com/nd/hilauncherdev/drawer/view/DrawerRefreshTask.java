/*
 * Binds the pending folder view and folder data to the drawer's folder panel and then opens it in
 * mode 2, passing the edit-mode flag read before binding.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 抽屉刷新任务类
 * <p/>
 * 该异步任务的主要作用是将面板进行刷新。
 */
class DrawerRefreshTask implements Runnable {
    /**
     * 抽屉视图类
     */
    final DrawerMainView view;

    /**
     * 带参数的构造函数
     *
     * @param view 需要刷新的视图类
     */
    DrawerRefreshTask(DrawerMainView view) {
        this.view = view;
    }

    /**
     * 刷新需要执行的逻辑
     */
    @Override
    public void run() {
        final boolean isEditMode = view.isEditMode();
        view.folderPanel.bindFolderView(view.pendingView, view.pendingFolder);
        view.folderPanel.openFolderWithMode(2, isEditMode);
    }
}
