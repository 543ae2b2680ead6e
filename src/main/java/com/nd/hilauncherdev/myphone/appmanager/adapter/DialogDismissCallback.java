/*
 * Closes the clear dialog when its task ends and drops the adapter's reference to it; only a
 * completed task also sends message 2 to the adapter's handler.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;

class DialogDismissCallback implements SizeLoadListener {
    final DefaultAppAdapter adapter;

    DialogDismissCallback(DefaultAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete() {
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            // A failing dismiss is printed and ignored, so the field is still set to null
            // afterwards.
            try {
                adapter.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.progressDialog = null;
        }
        adapter.handler.sendEmptyMessage(2);
    }

    @Override
    public void onFailure() {
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            try {
                adapter.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.progressDialog = null;
        }
    }
}
