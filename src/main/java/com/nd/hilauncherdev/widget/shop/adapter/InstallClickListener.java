/*
 * Passes a click on a row's action icon to handleItemClick with the row's display name, and
 * handleItemClick then uninstalls, asks to delete the apk or shows a not-found toast.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.view.View;

import com.nd.hilauncherdev.drawer.item.WidgetItem;

class InstallClickListener
        implements View.OnClickListener {
    final AppShopAdapter adapter;
    private final WidgetItem item;
    private final String name;

    InstallClickListener(AppShopAdapter adapter, WidgetItem item, String name) {
        this.adapter = adapter;
        this.item = item;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handleItemClick(this.item, this.name);
    }
}
