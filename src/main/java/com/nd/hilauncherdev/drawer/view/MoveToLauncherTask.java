package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * 移动至桌面任务类
 * <p/>
 * 这个类用于关闭抽屉并进行统计。<br>
 *
 * @see MoveToLauncherZone
 */
class MoveToLauncherTask implements Runnable {
    /**
     * 移动至桌面区域类
     */
    final MoveToLauncherZone zone;

    /**
     * 带参数的构造方法
     *
     * @param dropback 移动至桌面区域
     */
    MoveToLauncherTask(final MoveToLauncherZone dropback) {
        this.zone = dropback;
    }

    /**
     * 实现移动的异步逻辑
     */
    @Override
    public void run() {
        // 将抽屉从屏幕中收回
        zone.launcher.closeDrawer();
        // 进行统计
        StatisticsReporter.report(zone.getContext(), 1020301, "desktop");
    }
}
