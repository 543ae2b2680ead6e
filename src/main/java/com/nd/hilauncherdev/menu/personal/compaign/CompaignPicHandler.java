/*
 * Takes message 1 from CompaignPicFetcher on the thread that created it and starts downloading
 * that ProductInfo through ThemeDownloadManager, with the loader's activity as the context. Other
 * messages are ignored.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadManager;

class CompaignPicHandler extends Handler {
    
    final CompaignPicLoader task;
    
    CompaignPicHandler(CompaignPicLoader ta) {
        // The no-argument Handler binds to the creating thread's Looper, so the loader must be
        // built on a thread that has one.
        super();
        this.task = ta;
    }
    
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            ProductInfo productInfo = (ProductInfo) message.obj;
            new ThemeDownloadManager().startDownload(this.task.activity, productInfo);
        }
    }
}
