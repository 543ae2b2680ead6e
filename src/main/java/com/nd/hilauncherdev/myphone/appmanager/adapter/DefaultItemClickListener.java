/*
 * Handles a tap on a default-app row's button: rows past defaultCount clear that app's default,
 * and all other rows open the settings intent for the row's app type.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.model.ItemInfo;
import com.nd.hilauncherdev.myphone.appmanager.ops.DefaultAppType;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class DefaultItemClickListener implements View.OnClickListener {
    private final int position;
    private final ItemInfo item;
    
    final DefaultAppAdapter adapter;

    DefaultItemClickListener(DefaultAppAdapter adapter, int position, ItemInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * The test reduces to position > defaultCount; with defaultCount 3, row 4 clears while rows 0
     * to 3, including the first row of the other list, open settings.
     */
    @Override
    public void onClick(View v) {
        // Items after the first default one clear their default; the others open the type's settings
        if (position >= adapter.defaultCount && position != adapter.defaultCount) {
            if (adapter.clearSupported) {
                adapter.showClearDialog(item);
            } else {
                // Without clear support the default is cleared at once and a message is shown
                // instead of the progress dialog.
                adapter.defaultManager.clearDefault(adapter.context, item.packageName);
                StorageUtil.showMessage(adapter.context, adapter.context.getString(R.string.show_clear_default_soft_info));
            }
        } else {
            DefaultAppType appType = item.type;
            adapter.context.startActivity(adapter.defaultManager.buildIntent(appType));
        }
    }
}
