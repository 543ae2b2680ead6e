/*
 * Fades in the drawer's left arrow and shop icon using the view's shared fadeInAnim and then makes
 * both visible. As a Runnable it can be posted to run later.
 */
package com.nd.hilauncherdev.drawer.view;

import android.view.View;

/**
 * 抽屉动画任务类
 * <p/>
 * 该异步任务实现了抽屉按钮的出现动画。<br>
 */
class DrawerAnimTask implements Runnable {
    /**
     * 用于实现此异步任务的抽屉主窗口类
     */
    final DrawerMainView view;

    /**
     * 带参数的构造函数
     *
     * @param view 用于实现此异步任务的抽屉主窗口类
     */
    DrawerAnimTask(final DrawerMainView view) {
        this.view = view;
    }

    /**
     * 实现抽屉按钮渐入动画的异步逻辑
     */
    @Override
    public void run() {
        // Both buttons start the same Animation instance, so their fade-ins run together.
        view.leftArrow.startAnimation(view.fadeInAnim);
        view.shopIcon.startAnimation(view.fadeInAnim);

        view.leftArrow.setVisibility(View.VISIBLE);
        view.shopIcon.setVisibility(View.VISIBLE);

    }
}
