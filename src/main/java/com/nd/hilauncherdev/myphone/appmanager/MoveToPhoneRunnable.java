/*
 * Worker that moves each selected app in the SD list to the phone, one at a time. It records a
 * result code per package and reports progress to the move dialog. Once every app has been
 * handled, it tells the dialog to post its completion message.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;
import com.nd.hilauncherdev.myphone.appmanager.ops.AppManagerUtils;

import java.util.List;

class MoveToPhoneRunnable implements Runnable {
    final AppMoveActivity activity;

    MoveToPhoneRunnable(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void run() {
        List<AppInfo> data = activity.sdAppAdapter.getSelectedItems();
        // With nothing selected, the results are not reset and the dialog is never notified.
        if (data != null && data.size() > 0) {
            activity.resetMoveResults();
            int count = 0;
            int size = data.size();
            for (AppInfo info : data) {
                // The moving flag is checked before each app. Once it is set, the loop returns at
                // once: later apps are left unmoved and the completion notice is skipped.
                if (activity.moving) {
                    return;
                }

                //进度
                activity.moveDialog.setProgress(activity.context.getString(R.string.appmanager_software_moveing_to_phone, info.getPackageName()), count++, size);

                // The move is requested with the app's title, and true selects the phone
                // direction; MoveToSdRunnable passes false. The results are keyed by package name
                // instead.
                int result = AppManagerUtils.moveApp(activity.context, info.getTitle(), true);
                activity.moveResults.put(info.getPackageName(), result);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //进度
                if (activity.moveDialog != null && activity.moveDialog.isShowing()) {
                    // The second progress post uses the incremented count. With 4 selected apps,
                    // the second app shows 1/4 before its move and 2/4 after it.
                    activity.moveDialog.setProgress(activity.context.getString(R.string.appmanager_software_moveing_to_phone, info.getPackageName()), count, size);
                }
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The short pause before notifying lets the last progress message be queued first. The
            // completion message 2 then becomes the listener's onComplete.
            if (activity.moveDialog != null && activity.moveDialog.isShowing()) {
                activity.moveDialog.notifyStarted();
            }
        }

    }
}
