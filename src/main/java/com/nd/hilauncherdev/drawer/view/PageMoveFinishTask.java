/*
 * Posted to the sliding view by PageMoveTask. It closes the shared progress dialog if it is
 * showing, then reloads the page range that was recorded before the folder was dissolved. It
 * reaches the sliding view through the task that created it.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 页面刷新完成任务类
 * <p/>
 * 该类是解散文件夹异步任务的延续，主要作用是关闭弹出框并且刷新当前的应用列表页。<br>
 *
 * @see PageMoveTask
 */
class PageMoveFinishTask implements Runnable {
    /**
     * 发起刷新的任务
     */
    final PageMoveTask task;
    /**
     * 应用数据信息
     */
    private final PageData page;

    /**
     * 被刷新页面中的坐标信息
     */
    private final int[] positions;

    /**
     * 带参数的构造函数
     *
     * @param task   发起刷新的任务
     * @param page   刷新页面的信息
     * @param coords 刷新前记录的位置信息
     */
    PageMoveFinishTask(final PageMoveTask task, final PageData page, final int[] coords) {
        this.task = task;
        this.page = page;
        this.positions = coords;
    }

    /**
     * 实现异步刷新的逻辑
     */
    @Override
    public void run() {
        // Dismissal is guarded against a dialog that was never created or is already hidden, and
        // the reload runs in either case.
        if (task.slidingView.progressDialog != null && task.slidingView.progressDialog.isShowing()) {
            task.slidingView.progressDialog.dismiss();
        }
        task.slidingView.reloadPageRange(page, positions);
    }
}
