/*
 * Sets up the desktop grid and layout at startup. On first launch it picks a grid from the screen
 * and stores it; otherwise it rebuilds the column and row counts from the saved size choice. It
 * then loads cell layout and dock parameters. Any exception is logged and swallowed, so the
 * remaining steps are skipped.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.LayoutGrid;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.screen.OrientationHelper;
import com.nd.hilauncherdev.maindock.view.DockLayoutUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class LauncherConfig {

    /**
     * The grid choice is written to PersonalSettings before CellLayoutConfig.loadConfig and
     * DockLayoutUtils.init run.
     */
    public static void init(Context context) {
        try {
            Logger.info("LauncherConfig", "start init()");

            //init screen grid
            if (AppInitHelper.isFirstLaunch(context)) {
                //初次启动
                applyLowResolutionSettings(context);
                initCellLayout(context);
            } else {
                initDefaultGrid(context);
            }

            //初始化桌面布局参数
            CellLayoutConfig.loadConfig(context);

            //初始化main dock 图标参数
            DockLayoutUtils.init(context);

            Logger.info("LauncherConfig", "end init()");
        } catch (Exception e) {
            Logger.error("LauncherConfig", e.toString());
        }
    }

    private static void applyLowResolutionSettings(Context context) {
        int displayHeight = ScreenMetrics.getInstance().getScreenSize()[1];
        // A screen height of 799 hides the dock bar text, while 800 keeps it, because the test is
        // strictly less than 800.
        if (displayHeight < 800) {
            PersonalSettings.getInstance().setDockbarTextShow(false);
        }
    }

    /**
     * Stores both the orientation-resolved size code from OrientationHelper and the raw grid
     * dimensions from LayoutGrid.
     */
    private static void initCellLayout(Context context) {
        //初始化桌面分列数并设置桌面横竖状况下的分列数
        OrientationHelper helper = new OrientationHelper();
        int[] screenCount = LayoutGrid.getGridSize(context);
        int cellCountXY = helper.resolveOrientation(context, screenCount);
        PersonalSettings.getInstance().setScreenCountXY(cellCountXY);
        PersonalSettings.getInstance().setScreenCount(screenCount);
    }

    private static void initDefaultGrid(Context context) {
        int x, y;
        // Maps the saved size code to a grid: 0 small, 1 medium, 2 large, 3 the counts already
        // saved, and any other value the default grid from LayoutGrid. For code 3, the saved
        // counts are written back unchanged.
        switch (PersonalSettings.getInstance().getScreenCountXY()) {
            case 0:
                x = LayoutGrid.getSmallGridSize(context)[0];
                y = LayoutGrid.getSmallGridSize(context)[1];
                break;
            case 1:
                x = LayoutGrid.getMediumGridSize(context)[0];
                y = LayoutGrid.getMediumGridSize(context)[1];
                break;
            case 2:
                x = LayoutGrid.getLargeGridSize(context)[0];
                y = LayoutGrid.getLargeGridSize(context)[1];
                break;
            case 3:
                int[] screenCount = PersonalSettings.getInstance().getScreenCount();
                x = screenCount[0];
                y = screenCount[1];
                break;
            default:
                x = LayoutGrid.getGridSize(context)[0];
                y = LayoutGrid.getGridSize(context)[1];
                break;
        }
        PersonalSettings.getInstance().setScreenCount(new int[]{x, y});
    }

    /**
     * Only delegates to CellLayoutConfig.recalculate.
     */
    public static void release() {
        CellLayoutConfig.recalculate();
    }
}
