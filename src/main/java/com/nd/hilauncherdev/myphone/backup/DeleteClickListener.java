/*
 * Handles the delete button: with no selected rows it shows a short toast, otherwise it asks the
 * activity to confirm, so confirmation is reached only with at least one selection.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class DeleteClickListener implements View.OnClickListener {
    final BackupAppMainActivity activity;

    DeleteClickListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.appAdapter.selectedPositions.size() <= 0) {
            Toast.makeText(activity, activity.getString(R.string.myhone_backup_select_nonething), Toast.LENGTH_SHORT).show();
        } else {
            activity.confirmDelete();
        }
    }
}
