/*
 * Resets the sliding view's scroll and then scrolls it to the end, in that order; ScrollToEndTask
 * performs the second step alone.
 */
package com.nd.hilauncherdev.drawer.view;

/**
 * 滚动重置任务类
 * <p/>
 * 该类的主要作用是首先进行滚动条的重设，接着执行滚动到底的操作。
 */
class ScrollResetTask implements Runnable {
    /**
     * 抽屉可见窗口类
     */
    final DrawerSlidingView slidingView;

    /**
     * 带参数的构造函数
     *
     * @param slidingView 该异步任务需要进行滚动条操作的可见窗口类
     */
    ScrollResetTask(final DrawerSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    /**
     * 实现将滚动条设置到初始状态，接着滚动到底的异步操作的逻辑
     */
    @Override
    public void run() {
        slidingView.resetScroll();
        slidingView.scrollToEnd();
    }
}
