/*
 * Runs on its own thread to choose and show the crash dialog for one throwable, then keeps a
 * Looper running so the dialog's callbacks can be delivered. The checks go in a fixed order: a
 * database downgrade message, then a listed package in the trace, then the crash-frequency rule,
 * then a generic report dialog.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.os.Looper;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 分析异常并弹出提示的线程
 *
 */
class CrashReportThread extends Thread {

    private final Throwable throwable;
    final CrashHandler crashHandler;

    CrashReportThread(CrashHandler crashHandler, final Throwable throwable) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            // Dialog code needs a Looper on the current thread.
            Looper.prepare();

            // findSourcePackage runs twice below, once to test and once to get the name.
            // handleCrashFrequency updates the stored counters and is reached only when both
            // earlier checks fail; when it returns true it has already shown its own dialog.
            String stackTrace = crashHandler.getStackTraceString(throwable);

            // 软件数据库降级异常
            if (stackTrace.contains("downgrade database")) {
                // Exit code 0 here means the dialog's buttons hand the throwable to the previous
                // default handler.
                String message = crashHandler.context.getString(R.string.crash_version_downgrade);
                crashHandler.showErrorDialog(message, throwable, 0);
            } else if (!StringUtils.isEmpty(crashHandler.findSourcePackage(stackTrace))) {
                // 第三方widget引起的异常，删除对应的widget
                crashHandler.handleDatabaseError(throwable, crashHandler.findSourcePackage(stackTrace));
            } else if (crashHandler.handleCrashFrequency()) {
            } else {
                // 对于其他异常，都提示发邮件
                crashHandler.showCrashDialog(throwable);
            }

            // Blocks to dispatch dialog events until a listener ends the process.
            Looper.loop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
