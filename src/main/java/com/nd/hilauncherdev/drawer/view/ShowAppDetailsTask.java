/*
 * Holds a dropped object and an optional ViewStateListener and calls the zone's handleDrop with
 * both when run. setInfo must be called before run for the listener to be passed; otherwise
 * handleDrop receives null.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.launcher.ViewStateListener;

/**
 * 显示应用细节任务类
 */
class ShowAppDetailsTask implements Runnable {
    /**
     * 需要显示详细信息的区域类
     */
    final ShowAppDetailsZone zone;

    /**
     * 需要显示详细信息的对象
     */
    private Object data;

    /**
     * 当前应用的信息监听类
     */
    private ViewStateListener info;

    /**
     * 带参数的构造函数
     *
     * @param zone     用于显示当前应用详细信息的区域类
     * @param data     用于显示的数据对象
     */
    public ShowAppDetailsTask(final ShowAppDetailsZone zone, final Object data) {
        this.zone = zone;
        this.data = data;
    }

    /**
     * 传入应用的信息监听类
     *
     * @param info 当前应用信息监听类
     */
    public void setInfo(final ViewStateListener info) {
        this.info = info;
    }

    /**
     * 显示应用详细信息
     */
    @Override
    public void run() {
        zone.handleDrop(data, info);
    }
}
