/*
 * Click listener that opens the system wireless settings screen through the stored context.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 加载失败页的“设置网络”按钮：打开系统的网络设置
 */
class WidgetShopButtonListener implements View.OnClickListener {
    final WidgetShopActivity activity;

    private final Context context;

    WidgetShopButtonListener(WidgetShopActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Needed when the context is not an activity, because starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
