/*
 * Download event callback handed to the async icon loader. Whenever it is dispatched, it posts an
 * adapter refresh to the activity's handler.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

/**
 * 下载回调
 *
 *
 */
class DownloadCallback implements EventCallback {

    final SubjectAdapter adapter;

    DownloadCallback(SubjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void dispatch(Object... params) {
        onDownloadUpdate((Void[]) params);
    }

    public void onDownloadUpdate(Void... none) {
        adapter.activity.handler.post(new NotifyAdapterRunnable(this));
    }

}
