/*
 * Checks the one-tap wallpaper change against a folder holding two copied images. It reads the
 * system wallpaper id, which rises by one for each picture actually set. tap() fires the change,
 * waits for the worker threads it spawned and then drains the main looper, so each assertion sees
 * the finished result.
 */
package com.nd.hilauncherdev.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * The one-tap wallpaper change sets the next picture of the shop's wallpaper folder.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperChangeManagerTest {

    /** Taps once (or more) and lets the thread that sets the picture end. */
    private static void tap(Application app, int times) throws InterruptedException {
        // Snapshot of live threads before tapping, so afterwards only threads started by these
        // taps are joined.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        for (int i = 0; i < times; i++) {
            WallpaperChangeManager.getInstance().onOneClickChange(app);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Java names unnamed threads in the form Thread-N, so this filter catches the worker
            // threads while skipping named system and test threads.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join();
            }
        }
        // Anything the worker posted back to the main thread runs here before the caller reads the
        // wallpaper id.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapSetsNextPictureAndIgnoresTapsWhileSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(WallpaperChangeManager.WALLPAPER_DIR);
        dir.mkdirs();
        Files.copy(new File("src/main/res/drawable/drawer.png").toPath(), new File(dir, "a.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File("src/main/res/drawable/main_dock_allapps.png").toPath(), new File(dir, "b.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        int first = wallpaper.getWallpaperId(WallpaperManager.FLAG_SYSTEM);

        // a second tap while the first picture is being set changes nothing
        tap(app, 2);
        // Two quick taps raise the id only from first to first + 1, because the second tap arrives
        // while the first picture is still being set and is dropped.
        assertEquals(first + 1, wallpaper.getWallpaperId(WallpaperManager.FLAG_SYSTEM));

        tap(app, 1);
        // Once the first change has finished, a single tap sets the next picture, so the id
        // reaches first + 2.
        assertEquals(first + 2, wallpaper.getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }
}
