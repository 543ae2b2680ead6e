/*
 * Checks that the application has installed the crash handler as the default uncaught-exception
 * handler. It then calls that handler directly on the test thread and expects exactly one new file
 * in the crash directory containing the exception's class and message.
 */
package com.nd.hilauncherdev.launcher.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.nd.hilauncherdev.shop.ShopUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The application installs the crash handler; an uncaught exception is written to a crash log.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionIsWrittenToCrashLog() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance());
        // External storage is reported as mounted before the handler is called.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(ShopUtils.BASE_DIR + "/crash/");
        // listFiles returns null when the directory does not exist yet, and the count at the
        // assertion treats that as zero files.
        File[] before = dir.listFiles();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("桌面崩溃测试"));

        File[] logs = dir.listFiles();
        assertEquals((before == null ? 0 : before.length) + 1, logs.length);
        // The last listed file is read as UTF-8 and taken to be the new log.
        String log = new String(Files.readAllBytes(logs[logs.length - 1].toPath()), "UTF-8");
        assertTrue(log.contains("IllegalStateException: 桌面崩溃测试"));
    }
}
