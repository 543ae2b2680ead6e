package com.nd.hilauncherdev.widget.musicwidget.service;

import java.io.File;

/**
 *
 * 音乐扫描监听接口类
 *
 */
public interface ScanListener {

    /**
     * 扫描事件回调
     * @param what 0 开始扫描, 1 扫到文件, 2 扫描结束
     * @param file 扫到的文件，开始和结束时为null
     */
    void onScanEvent(int what, File file);
}
