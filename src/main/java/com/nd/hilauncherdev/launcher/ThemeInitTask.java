/*
 * Asks ThemeStorage to create its directories, then creates the given pattern directory along with
 * any missing parents. The exists check means that a second run does nothing for that directory.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

import java.io.File;

/**
 * Prepares the theme and pattern folders on first start, off the main thread.
 */
class ThemeInitTask implements Runnable {
    final Launcher launcher;
    private final File patternDir;

    ThemeInitTask(Launcher launcher, File patternDir) {
        this.launcher = launcher;
        this.patternDir = patternDir;
    }

    @Override
    public void run() {
        ThemeStorage.createDirectories();
        if (!patternDir.exists()) {
            patternDir.mkdirs();
        }
    }
}
