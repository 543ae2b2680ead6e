/*
 * Binder returned from FileScannerService.onBind; getService gives bound clients the service so
 * they can call addListener.
 */
package com.nd.hilauncherdev.widget.musicwidget.service;

import android.os.Binder;

/**
 *
 * 关联扫描Service
 *
 */
public class ScanBinder extends Binder {
    final FileScannerService service;

    public ScanBinder(FileScannerService service) {
        this.service = service;
    }

    public FileScannerService getService() {
        return service;
    }
}
