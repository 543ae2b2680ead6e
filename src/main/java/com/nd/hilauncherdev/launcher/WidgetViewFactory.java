/*
 * createView builds a view for a CustomShortcutInfo in one of three ways. Resources with the
 * weather prefix inflate an in-app layout. Items with no package or the launcher's own package go
 * to LauncherWidgetHelper. Any other item inflates a layout, looked up by name, from a context of
 * its package. Every inflated view carries its info as tag, and reloadWidgets later reads it back
 * to rebuild the view in place. reloadWidgets and removeWidgets both match views by
 * PandaWidgetViewContainer.getWidgetPackage, walk a copy of the caller's list and remove matches
 * from the original.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.widget.PandaWidgetViewContainer;
import com.nd.hilauncherdev.widget.pandawidget.WidgetRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the views of panda widgets: those of this launcher from its own layouts, those of plug-in
 * packages from the layout the plug-in names; and rebuilds or removes them when their package
 * changes.
 */
public class WidgetViewFactory {

    /**
     * Returns null for anything that is not a CustomShortcutInfo, for a missing layout or when the
     * package context cannot be made, so every caller must handle null.
     */
    public static View createView(Launcher launcher, AppWidgetInfo info) {
        if (!(info instanceof CustomShortcutInfo)) {
            return null;
        }
        CustomShortcutInfo custom = (CustomShortcutInfo) info;
        // The weather widget (weather_widget_panda_4x1, _4x2) is this app's own code and layout.
        if (custom.iconResource != null && custom.iconResource.startsWith("weather_widget_panda")) {
            View view = LayoutInflater.from(launcher).inflate(R.layout.weather_widget_panda, null);
            view.setTag(info);
            return view;
        }
        // A null iconPackage is treated the same as the launcher's own package.
        if (custom.iconPackage == null || launcher.getPackageName().equals(custom.iconPackage)) {
            return LauncherWidgetHelper.createCustomWidgetView(info, launcher);
        }
        try {
            // CONTEXT_INCLUDE_CODE loads the other package's classes, so custom view classes named
            // in its layout can be inflated.
            Context remote = launcher.createPackageContext(custom.iconPackage,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // getIdentifier returns 0 when the package has no layout of that name, for example
            // when iconResource names something the package does not ship.
            int layout = remote.getResources().getIdentifier(custom.iconResource, "layout", custom.iconPackage);
            if (layout == 0) {
                return null;
            }
            View view = LayoutInflater.from(remote).inflate(layout, null);
            view.setTag(info);
            return view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps the IconResourceInfo in a new CustomShortcutInfo, so the same three-way choice
     * applies.
     */
    public static View createWidgetView(Launcher launcher, IconResourceInfo info) {
        return createView(launcher, new CustomShortcutInfo(info));
    }

    /**
     * Rebuilds, on the handler's thread, the widgets of a package that was updated.
     */
    public static void reloadWidgets(List widgets, String packageName, final Launcher launcher, Handler handler) {
        // A copy is iterated because matching entries are removed from widgets inside the loop.
        for (final Object widget : new ArrayList(widgets)) {
            if (!(widget instanceof PandaWidgetViewContainer)
                    || !packageName.equals(((PandaWidgetViewContainer) widget).getWidgetPackage())) {
                continue;
            }
            // Each match leaves the list at once, and the replacement view is handed to
            // launcher.registerPandaWidget inside the posted runnable.
            widgets.remove(widget);
            // The rebuild is posted so view changes run on the handler's thread; the old view's
            // tag is read only when the runnable runs.
            handler.post(new Runnable() {
                public void run() {
                    View old = (View) widget;
                    AppWidgetInfo info = (AppWidgetInfo) old.getTag();
                    View view = createView(launcher, info);
                    // If createView returns null or the old view is no longer attached, nothing is
                    // replaced: the old view stays where it is but is already gone from widgets.
                    if (view != null && old.getParent() instanceof ViewGroup) {
                        ((ViewGroup) old.getParent()).removeView(old);
                        // The new view goes back at the screen, cell and span stored in the info,
                        // so it takes the old view's spot.
                        launcher.workspace.addInScreen(view, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
                        launcher.registerPandaWidget(info, view);
                    }
                }
            });
        }
    }

    /**
     * Takes the widgets of an uninstalled package off the workspace and out of the database.
     */
    public static void removeWidgets(List widgets, String packageName, Workspace workspace, Launcher launcher) {
        for (Object widget : new ArrayList(widgets)) {
            if (!(widget instanceof PandaWidgetViewContainer)
                    || !packageName.equals(((PandaWidgetViewContainer) widget).getWidgetPackage())) {
                continue;
            }
            View view = (View) widget;
            widgets.remove(widget);
            // Drops the package's entry from WidgetRegistry.widgets, keyed by package name; this
            // repeats for every matching view.
            WidgetRegistry.widgets.remove(packageName);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Only views tagged with an ItemInfo have a database row to delete.
            if (view.getTag() instanceof ItemInfo) {
                LauncherModel.deleteItemFromDatabase(launcher, (ItemInfo) view.getTag());
            }
        }
    }
}
