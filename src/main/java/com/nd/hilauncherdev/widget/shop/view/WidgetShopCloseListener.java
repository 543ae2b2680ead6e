/*
 * Click listener that simply finishes the widget shop activity it was built with.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;

class WidgetShopCloseListener implements View.OnClickListener {
    final WidgetShopActivity activity;

    WidgetShopCloseListener(WidgetShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
