package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread handler for the theme list: message 1 is the apply timeout, message 2 rebinds the
 * grid after a reload.
 */
class ThemeListHandler extends Handler {

    final LocalThemeManagerActivity activity;

    ThemeListHandler(LocalThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reacts only when a prompt dialog is still showing and its start time, cast to
                // int, equals the message's arg1, so a stale timeout leaves other dialogs alone.
                if (activity.promptDialog != null && activity.promptDialog.isShowing()
                    && msg.arg1 == (int) activity.promptDialog.getStartTime()) {
                    activity.promptDialog.dismiss();
                    Toast.makeText(activity.context, activity.getString(R.string.theme_setup_failed_toast),
                        Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Setting the adapter again forces the grid to rebuild every cell before the saved
                // selection is restored.
                activity.gridView.setAdapter(activity.adapter);
                activity.gridView.setSelection(activity.selectedIndex);
                break;
        }
    }

}
