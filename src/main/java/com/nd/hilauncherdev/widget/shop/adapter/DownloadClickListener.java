/*
 * Starts a download of a row's widget when its action button is clicked. It behaves the same as
 * DetailClickListener, building the detail URL from the package name and passing it to
 * downloadApp.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.view.View;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

class DownloadClickListener
        implements View.OnClickListener {
    final AppShopAdapter adapter;
    private final WidgetItem item;

    DownloadClickListener(AppShopAdapter adapter, WidgetItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String detailUrl = WidgetShopApi.buildDetailUrl(this.item.getPackageName());
        this.adapter.downloadApp(this.item, detailUrl);
    }
}
