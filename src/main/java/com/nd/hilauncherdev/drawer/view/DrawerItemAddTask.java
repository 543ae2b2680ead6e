/*
 * Persists one shortcut's drawer position by having AppTableHelper shift other positions and
 * update the item, using the drawer view's context. As a Runnable, this database work can be
 * handed to another thread.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 抽屉应用更新异步任务类
 * <p/>
 * 该类在异步任务中更新应用的位置
 */
class DrawerItemAddTask implements Runnable {
    /**
     * 该线程所需要更新的视图
     */
    final DrawerMainView view;
    /**
     * 所需要的应用信息对象
     */
    private final ShortcutInfo2 item;

    /**
     * 构造方法
     *
     * @param info 应用信息
     */
    DrawerItemAddTask(DrawerMainView view, final ShortcutInfo2 info) {
        this.view = view;
        item = info;
    }

    /**
     * 操作数据库的异步线程的内容
     */
    @Override
    public void run() {
        AppTableHelper.shiftPositionsAndUpdate(view.getContext(), item);
    }
}
