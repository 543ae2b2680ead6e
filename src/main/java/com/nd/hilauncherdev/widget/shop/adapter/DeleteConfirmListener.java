/*
 * Handles the confirm button of the delete dialog for a widget whose apk was downloaded but not
 * installed, and ignores which button was pressed. It removes the item from the shared list and
 * redraws, marks a deletion in preferences, deletes the apk files and broadcasts a widget refresh.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.widget.shop.ShopBroadcasts;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

class DeleteConfirmListener
        implements DialogInterface.OnClickListener {
    final AppShopAdapter adapter;
    private final WidgetItem item;

    DeleteConfirmListener(AppShopAdapter adapter, WidgetItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppShopAdapter.items.remove(this.item);
        this.adapter.notifyDataSetChanged();
        WidgetPrefs.getInstance().markWidgetDeleted();
        this.adapter.deleteApkFile(this.item.getPackageName());
        ShopBroadcasts.sendRefreshBroadcast(this.adapter.context);
    }
}
