/*
 * Runnable that sends a statistics report chosen by the activity's one-key type. Types other than
 * 1 and 2 report nothing.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.statistics.StatisticsSettings;

/**
 * App集市引导页面，安装检查线程
 *
 */
class InstallCheckRunnable implements Runnable {

    final AppMarketSubjectActivity activity;

    InstallCheckRunnable(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (activity.oneKeyType) {
            case 1:
                // The report is skipped once settings record it as already sent. This runnable
                // never sets that record itself.
                if (!StatisticsSettings.isFirstTypeReported(activity.context)) {
                    StatisticsReporter.report(activity.context, 15009);
                }
                break;
            case 2:
                if (!StatisticsSettings.isSecondTypeReported(activity.context)) {
                    StatisticsReporter.report(activity.context, 15010);
                }
                break;
        }
    }

}
