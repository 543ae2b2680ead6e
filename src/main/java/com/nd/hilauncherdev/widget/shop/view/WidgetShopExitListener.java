/*
 * Click listener that finishes the widget shop activity it was built with, and nothing else.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;

class WidgetShopExitListener implements View.OnClickListener {
    final WidgetShopActivity activity;

    WidgetShopExitListener(WidgetShopActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();   
    }
}
