/*
 * Runnable wrapper that scrolls the given drawer sliding view to its end when run, so the scroll
 * can be posted for later; it does not reset the scroll first.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 滚动到底任务类
 * <p/>
 * 用于实现抽屉可见窗口类滚动到底的异步任务。
 */
class ScrollToEndTask implements Runnable {
    /**
     * 窗口类
     */
    final DrawerSlidingView slidingView;

    /**
     * 带参数的构造函数
     *
     * @param slidingView 该异步任务需要执行滚动的可视窗口
     */
    ScrollToEndTask(final DrawerSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    /**
     * 异步任务的主体逻辑
     */
    @Override
    public void run() {
        slidingView.scrollToEnd();
    }
}
