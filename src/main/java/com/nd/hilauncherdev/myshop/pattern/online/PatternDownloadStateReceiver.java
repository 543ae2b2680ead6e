/*
 * Turns download progress broadcasts into state changes on the details page. It acts only once the
 * pattern is loaded, only while the activity's started flag is clear, and only for broadcasts
 * whose identification extra equals the shown resId. The progress extra is stored on the activity
 * before the state code is mapped to a DownloadState.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 接收下载任务状态的广播
 */
class PatternDownloadStateReceiver extends BroadcastReceiver {

    final OnlinePatternDetailActivity activity;

    PatternDownloadStateReceiver(OnlinePatternDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null
                && activity.pattern != null) {
            // PackageChangeReceiver sets started when the package is installed, so download
            // broadcasts can no longer replace the INSTALLED state.
            if (activity.started)
                return;
            if (!"com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE".equals(intent
                    .getAction()))
                return;
            String resId = intent.getStringExtra("identification");
            if (resId.equals(activity.pattern.resId)) {
                // Progress defaults to 0 when the extra is absent.
                activity.progress = intent.getIntExtra("progress", 0);
                // A missing state extra defaults to 6, which lands in the ignored cases.
                switch (intent.getIntExtra("state", 6)) {
                    case 0:
                        // Code 0 updates the progress only while the page is not paused, whereas
                        // code 4 always does.
                        if (!activity.paused)
                            activity.updateState(
                                    DownloadState.DOWNLOAD,
                                    activity.progress);
                        break;

                    case 4:
                        activity.updateState(DownloadState.DOWNLOAD,
                                activity.progress);
                        break;

                    case 3:
                        activity.updateState(DownloadState.FINISHED, -1);
                        break;

                    case 7:
                        // FAILURE is preceded by a short toast.
                        Toast.makeText(activity, "下载失败...", Toast.LENGTH_SHORT)
                                .show();
                        activity.updateState(DownloadState.FAILURE, -1);
                        break;

                    case 1:
                        // After PAUSE is shown, state is overwritten with CONTINUE without another
                        // updateState call, so the stored state differs from the one just shown.
                        activity.updateState(DownloadState.PAUSE, activity.progress);
                        activity.state = DownloadState.CONTINUE;
                        break;

                    case 2:
                        activity.updateState(DownloadState.CANCEL, -1);
                        break;

                    case 5:
                    case 6:
                    default:
                        break;
                }
            }
        }
    }
}
