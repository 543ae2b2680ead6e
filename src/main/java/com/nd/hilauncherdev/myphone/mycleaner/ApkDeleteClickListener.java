/*
 * Asks for confirmation before deleting the selected APKs, wiring the confirm button to
 * ApkDeleteConfirmListener and the cancel button to ApkDeleteCancelListener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;

class ApkDeleteClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    ApkDeleteClickListener(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the scan has loaded and at least one APK is checked, so the
        // dialog never opens with nothing to delete.
        if(activity.loaded && activity.hasCheckedItems()) {
            ViewFactory.createConfirmDialog(this.activity.context, activity.getString(R.string.myphone_delete_title), activity.getString(R.string.myphone_delete_text), new ApkDeleteConfirmListener(this), new ApkDeleteCancelListener(this)).show();
        }
    }
}
