/*
 * Starts a download of a row's widget when its button frame is clicked. It passes a detail URL
 * built from the package name, and ApkDownloadTask uses that URL as the download label.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.view.View;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

class DetailClickListener
        implements View.OnClickListener {
    final AppShopAdapter adapter;
    private final WidgetItem item;

    DetailClickListener(AppShopAdapter adapter, WidgetItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String detailUrl = WidgetShopApi.buildDetailUrl(this.item.getPackageName());
        this.adapter.downloadApp(this.item, detailUrl);
    }
}
