/*
 * Clears one app's default-handler setting while a progress dialog is shown, taking the dialog,
 * context and manager from the adapter that built it.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.model.ItemInfo;

class ClearDefaultRunnable implements Runnable {
    private final ItemInfo item;
    final DefaultAppAdapter adapter;

    ClearDefaultRunnable(DefaultAppAdapter adapter, ItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        // Reports step 1 of 1 with the app's title placed in the clear message.
        adapter.progressDialog.postProgress(adapter.context.getString(
                R.string.appmanager_default_clear_message, item.title), 1, 1,
                true);
        // A shell clear that returns 1 counts as done; any other result falls back to the
        // manager's plain clearDefault below.
        int result = adapter.defaultManager.clearDefaultWithShell(adapter.context, item.packageName);

        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.notifyStarted();
        }
        if (result != 1) {
            adapter.defaultManager.clearDefault(adapter.context, item.packageName);
        }
    }
}
