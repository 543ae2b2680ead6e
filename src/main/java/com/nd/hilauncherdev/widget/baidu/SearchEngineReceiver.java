/*
 * Broadcast receiver owned by WidgetView. Each broadcast refreshes the widget's logo and hint.
 * When hotwords are active, it also saves the new engine from the intent and asks the refresher to
 * reload, passing whether the engine changed.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;

/**
 * 搜索引擎更换通知接收器
 */
class SearchEngineReceiver extends HiBroadcastReceiver {
    final WidgetView widget;

    SearchEngineReceiver(WidgetView service) {
        widget = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	widget.updateIcons();
    	
        // 更新热词
        if (widget.refresher != null) {
            boolean isChange = intent.getBooleanExtra("SEARCH_ENGINE_CHANGE", false);
            // If the extra is missing, engine 0 is stored.
            int newSearchEngine = intent.getIntExtra("SEARCH_ENGINE_NEW", 0);
            ConfigPreferences.getInstance().setWidgetSearchEngine(newSearchEngine);
            widget.refresher.refresh(isChange);
        }
    }
}
