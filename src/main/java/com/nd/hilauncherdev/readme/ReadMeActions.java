/*
 * Static entry points that pair each AppInitHelper guide call with the task that switches the
 * read-me view to the matching page, and return whatever AppInitHelper returns. The page numbers
 * follow the states the tasks send: bottom menu is page 2, folder 3, drawer 4, drawer items 5,
 * drawer edit 6 and home 8.
 */
package com.nd.hilauncherdev.readme;

import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.launcher.Launcher;

public class ReadMeActions {
    public static boolean showPageTwo(Launcher launcher) {
        return AppInitHelper.showBottomMenuGuide(launcher, new PageTwoTask(launcher));
    }

    public static boolean showBitmapPage(Launcher launcher, Rect bound) {
        return AppInitHelper.showDrawerItemsGuide(launcher, new PageFiveTask(launcher, bound));
    }

    public static boolean showPageFour(Launcher launcher) {
        return AppInitHelper.showDrawerGuide(launcher, new PageFourTask(launcher));
    }

    public static boolean showPageEight(Launcher launcher) {
        return AppInitHelper.showHomeGuide(launcher, new PageEightTask(launcher));
    }

    public static boolean showPageThree(Launcher launcher) {
        return AppInitHelper.showFolderGuide(launcher, new PageThreeTask(launcher));
    }

    public static boolean showPageSix(Launcher launcher) {
        return AppInitHelper.showDrawerEditGuide(launcher, new PageSixTask(launcher));
    }

}
