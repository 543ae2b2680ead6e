/*
 * Delete button of the big-file screen. It refuses with a toast when there are no big files or
 * when none is checked. Otherwise it opens a confirm dialog whose confirm side starts the
 * deletion.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class DeleteButtonListener implements View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    DeleteButtonListener(MyCleanerBigFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This check comes first, so an empty list shows the not-found message rather than the
        // not-selected one.
        if (this.activity.bigFiles.size() <= 0) {
            StorageUtil.showToast(this.activity.context, this.activity
                    .getString(R.string.mycleaner_bigfile_nofound_text));
            return;
        }
        if (this.activity.bigFileAdapter.checkedItems.size() <= 0) {
            StorageUtil.showToast(this.activity.context, this.activity
                    .getString(R.string.mycleaner_bigfile_not_selected_text));
            return;
        }
        // Both dialog listeners receive this listener so they can reach the activity through
        // owner.activity.
        ViewFactory.createConfirmDialog(this.activity.context,
                this.activity.getString(R.string.myphone_delete_title),
                this.activity.getString(R.string.myphone_delete_text),
                new ConfirmDeleteListener(this), new CancelDeleteListener(this))
                .show();
    }
}
