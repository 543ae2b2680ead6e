/*
 * Writes a list of drawer items to storage through AppTableHelper.saveItems, using the drawer
 * view's context. The list is held by reference, so any change made to it before run executes is
 * what gets saved.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;

import java.util.List;

/**
 * 抽屉列表任务类
 * <p/>
 * 该类用来对抽屉中的列表等信息进行存储操作
 */
class DrawerListTask implements Runnable {
    /**
     * 抽屉视图类
     */
    final DrawerMainView view;

    /**
     * 需要进行写盘的应用列表
     */
    private final List items;

    /**
     * 带参数的构造方法，实例化这个类，同时保存需要进行异步存储的应用列表
     *
     * @param items 需要写盘的应用列表
     */
    DrawerListTask(DrawerMainView view, final List items) {
        this.view = view;
        this.items = items;
    }

    /**
     * 需要进行的操作
     */
    @Override
    public void run() {
        AppTableHelper.saveItems(view.getContext(), items);
    }
}
