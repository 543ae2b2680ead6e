package com.nd.hilauncherdev.drawer.view;

/**
 * 抽屉显示模式
 */
public enum DisplayMode {
    /**
     * 显示细节
     */
    DETAIL,
    /**
     * 显示文件夹
     */
    FOLDER
}
