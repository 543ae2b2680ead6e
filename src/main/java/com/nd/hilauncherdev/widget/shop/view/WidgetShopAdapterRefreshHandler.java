/*
 * Handler that uses each message's what as an index into the activity's adapters array and
 * refreshes that adapter, so what must be a valid index.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Handler;
import android.os.Message;

class WidgetShopAdapterRefreshHandler extends Handler {
    final WidgetShopActivity activity;

    WidgetShopAdapterRefreshHandler(WidgetShopActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
    	activity.adapters[msg.what].notifyDataSetChanged();
    }

}
