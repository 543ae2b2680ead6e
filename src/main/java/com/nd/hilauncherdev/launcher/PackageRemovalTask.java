/*
 * Removes from one cell layout the items that belong to a given package, deleting each from the
 * launcher database and then detaching its view. run scans the layout's children once and matches
 * by tag type: app shortcuts by their MAIN intent's component package, folder entries the same
 * way, content-provider shortcuts by the package of the resolved provider, and widgets by their
 * provider's package. Matching views are only collected during the scan and removed afterwards,
 * and removed views that are drop targets are unregistered from the workspace's drag controller.
 */
package com.nd.hilauncherdev.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 卸载程序时，移除相应的程序快捷图标
 *
 */
class PackageRemovalTask implements Runnable {

    final Workspace workspace;
    private final CellLayout layout;
    private final AppWidgetManager widgetManager;
    private final PackageManager packageManager;
    private final String packageName;

    PackageRemovalTask(Workspace workspace, CellLayout layout,
                       String packageName, PackageManager packageManager,
                       AppWidgetManager widgetManager) {
        this.workspace = workspace;
        this.layout = layout;
        this.packageName = packageName;
        this.packageManager = packageManager;
        this.widgetManager = widgetManager;
    }

    @Override
    public void run() {
        // Views are gathered here rather than removed inside the loop, because removing a child
        // would shift the indices that getChildAt(j) relies on.
        ArrayList<View> childrenToRemove = new ArrayList<View>();
        childrenToRemove.clear();

        int childCount = layout.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View child = layout.getChildAt(j);
            Object tag = child.getTag();

            if (tag instanceof ShortcutInfo2) {
                final ShortcutInfo2 info = (ShortcutInfo2) tag;
                final Intent intent = info.intent;
                final ComponentName name = intent.getComponent();

                // Only shortcuts with the MAIN action and an explicit component are matched; any
                // other shortcut is kept even if it points into the package.
                if ("android.intent.action.MAIN".equals(intent.getAction()) && name != null) {
                    if (packageName.equals(name.getPackageName())) {
                        LauncherModel.deleteItemFromDatabase(workspace.getContext(), info);
                        childrenToRemove.add(child);
                    }
                }
            } else if (tag instanceof FolderInfo) {
                final FolderInfo info = (FolderInfo) tag;
                final List<ShortcutInfo2> contents = info.contents;
                // Matching folder entries are collected first and removed with removeAll after the
                // loop, so the index-based loop over contents is not disturbed.
                final ArrayList<ShortcutInfo2> toRemove = new ArrayList<ShortcutInfo2>(1);
                final int contentsCount = contents.size();
                boolean removedFromFolder = false;

                for (int k = 0; k < contentsCount; k++) {
                    final ShortcutInfo2 appInfo = (ShortcutInfo2) contents.get(k);
                    final Intent intent = appInfo.intent;
                    final ComponentName name = intent.getComponent();

                    if ("android.intent.action.MAIN".equals(intent.getAction())
                            && name != null
                            && packageName.equals(name.getPackageName())) {
                        toRemove.add(appInfo);
                        LauncherModel.deleteItemFromDatabase(
                                workspace.getContext(), appInfo);
                        removedFromFolder = true;
                    }
                }

                contents.removeAll(toRemove);

                // The currently open folder, if any, is told its data changed so its displayed
                // entries follow the removal.
                if (removedFromFolder) {
                    final Folder folder = workspace.getOpenFolder();
                    if (folder != null)
                        folder.notifyDataChanged();
                }

                contents.removeAll(toRemove);
                // The folder's own view is redrawn only when at least one entry was taken out.
                if (toRemove.size() > 0)
                    child.invalidate();

                // A folder left with no items is deleted as well; for example, a folder holding
                // two apps of the removed package loses both, its count drops to 0, and the folder
                // view itself is removed.
                if (info.getItemCount() <= 0) {
                    LauncherModel.deleteItemFromDatabase(workspace.getContext(), info);
                    childrenToRemove.add(child);
                }

            } else if (tag instanceof ShortcutInfo) {
                final ShortcutInfo info = (ShortcutInfo) tag;
                final Uri uri = info.uri;

                // The owner of a content-provider shortcut is found by resolving its URI
                // authority; when no provider resolves, providerInfo is null and the shortcut is
                // kept.
                ProviderInfo providerInfo = packageManager.resolveContentProvider(
                        uri.getAuthority(), 0);

                if (providerInfo != null) {
                    if (packageName.equals(providerInfo.packageName)) {
                        LauncherModel.deleteItemFromDatabase(workspace.getContext(), info);
                        childrenToRemove.add(child);
                    }
                }

            } else if (tag instanceof AppWidgetInfo) {
                final AppWidgetInfo info = (AppWidgetInfo) tag;
                // getAppWidgetInfo returns null for a widget id with no bound provider, and such
                // widgets are left in place.
                final AppWidgetProviderInfo appWidgetInfo = widgetManager.getAppWidgetInfo(info.appWidgetId);
                if (appWidgetInfo != null && packageName.equals(appWidgetInfo.provider.getPackageName())) {
                    LauncherModel.deleteItemFromDatabase(workspace.getContext(), info);
                    childrenToRemove.add(child);
                }
            }
        }

        // childCount is reused here as the number of views to remove, which also decides below
        // whether a relayout is needed.
        childCount = childrenToRemove.size();
        for (int j = 0; j < childCount; j++) {
            View child = childrenToRemove.get(j);
            // removeViewInLayout does not request a layout itself, so one requestLayout and
            // invalidate are issued after the loop, and only when something was removed.
            layout.removeViewInLayout(child);
            if (child instanceof DropTarget) {
                // A removed view that was registered as a drop target is unregistered so the drag
                // controller no longer refers to a detached view.
                workspace.dragController.removeDropTarget((DropTarget) child);
            }
        }

        if (childCount > 0) {
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
