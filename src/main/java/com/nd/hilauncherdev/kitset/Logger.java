/*
 * Forwards tagged messages to android.util.Log at info, warn or error level, but only while the
 * private enabled flag is true, and it starts false.
 */
package com.nd.hilauncherdev.kitset;

import android.util.Log;

import com.nd.hilauncherdev.datamodel.PandaPaths;

public class Logger {
    // 是否开启日志输出
    private static boolean enabled = false;

    /**
     * Built once at class load from PandaPaths.HD_DIR.
     */
    public static final String LOG_FILE_PATH = PandaPaths.HD_DIR + "/" + "Logger.txt";

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable th) {
        if (enabled) {
            Log.w(tag, msg, th);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable th) {
        if (enabled) {
            Log.e(tag, msg, th);
        }
    }
}
