/*
 * Static hooks that the launcher calls on lifecycle, drawer and page events. Each one refreshes
 * the workspace, refreshes its icons or hides the banner. Calls given a Context find the launcher
 * through launcherOf, and every refresh does nothing when there is no launcher or workspace yet.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;

/**
 * Keeps the live items of the home screen (widgets that show changing content) in step with what
 * the user sees: they are redrawn when the launcher, the drawer or the page in view changes.
 */
public class ItemHelper {

    /**
     * A Launcher context is used directly; any other context goes through the application, which
     * yields null before a launcher has registered.
     */
    private static Launcher launcherOf(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        Context app = context.getApplicationContext();
        return app instanceof LauncherApplication ? ((LauncherApplication) app).getLauncher() : null;
    }

    public static void refreshItems(Launcher launcher) {
        if (launcher != null && launcher.workspace != null) {
            launcher.workspace.refreshCurrentScreen();
        }
    }

    public static void onStart(Launcher launcher) {
        refreshItems(launcher);
    }

    public static void onStop(Launcher launcher) {
        closeOpenedPopups(launcher);
    }

    public static void onDrawerOpened(Launcher launcher) {
        closeOpenedPopups(launcher);
    }

    public static void onDrawerClosed(Launcher launcher) {
        // Needs a launcher with a dockbar: this hook reads launcher.dockbar without a null check.
        launcher.dockbar.setDrawerButtonVisible(true);
        refreshItems(launcher);
    }

    /**
     * A widget that shows system state was removed; the others are redrawn.
     */
    public static void onSpecialItemRemoved(Launcher launcher) {
        refreshItems(launcher);
    }

    public static void closeOpenedPopups(Launcher launcher) {
        if (launcher != null) {
            launcher.hideBanner();
        }
    }

    public static void onScreenMoved(Context context) {
        refreshItems(launcherOf(context));
    }

    public static void checkWorkspaceItems(Context context) {
        refreshItems(launcherOf(context));
    }

    /**
     * Refreshes the icons of the whole workspace rather than redrawing only the current screen.
     */
    public static void updateWorkspaceItems(Context context) {
        Launcher launcher = launcherOf(context);
        if (launcher != null && launcher.workspace != null) {
            launcher.workspace.refreshIcons();
        }
    }
}
