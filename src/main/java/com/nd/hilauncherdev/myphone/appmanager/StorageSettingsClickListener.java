/*
 * Click handler that opens the system internal-storage settings screen. If starting it throws, the
 * exception is printed and a long toast shows the storage error string.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class StorageSettingsClickListener implements View.OnClickListener {
    final AppManagerMainActivity activity;

    StorageSettingsClickListener(AppManagerMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
            // The new-task flag is needed because the activity is started from the held context,
            // which may not be an activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, activity
                    .context.getText(R.string.storage_show_sys_storage_err), Toast.LENGTH_LONG).show();
        }
    }
}
