/*
 * Runs in the background: looks up a theme's ProductInfo by id and hands a found result to the
 * owning CompaignPicLoader's handler as message 1. A null lookup sends nothing.
 * CompaignPicLoader.execute submits it through ThreadUtils.execute.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.os.Message;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

class CompaignPicFetcher implements Runnable {
    
    final CompaignPicLoader owner;
    
    CompaignPicFetcher(CompaignPicLoader task, String theme) {
        this.owner = task;
        this.picId = theme;
    }
    
    private final String picId;
    
    @Override
    public void run() {
        ProductInfo info = ThemeShopApi.getThemeDetail(picId);
        if (info != null) {
            Message msg = this.owner.handler.obtainMessage();
            msg.what = 1;
            msg.obj = info;
            this.owner.handler.sendMessage(msg);
        }
    }
}
