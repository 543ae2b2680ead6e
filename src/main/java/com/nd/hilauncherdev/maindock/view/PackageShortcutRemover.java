package com.nd.hilauncherdev.maindock.view;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;

/**
 * Removes the dockbar shortcuts that launch activities of the given package.
 */
class PackageShortcutRemover implements Runnable {
    final MagicDockbar dockbar;
    private final String packageName;
    private final DockbarCellLayout layout;

    PackageShortcutRemover(MagicDockbar dockbar, DockbarCellLayout layout, String packageName) {
        this.dockbar = dockbar;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Child count is taken once, before any removal, so the later compaction pass still visits
        // every original cell even after views are removed.
        int childCount = layout.getChildCount();
        ArrayList<View> childrenToRemove = new ArrayList<View>();
        childrenToRemove.clear();

        // Only main-action shortcuts with an explicit component are matched; the database row is
        // deleted right away, but the view is only queued so the child indices stay valid during
        // this loop.
        for (int j = 0; j < childCount; j++) {
            final View view = layout.getChildAt(j);
            Object tag = view.getTag();
            if (tag != null && tag instanceof ShortcutInfo2) {
                final ShortcutInfo2 info = (ShortcutInfo2) tag;
                final Intent intent = info.intent;
                final ComponentName name = intent.getComponent();

                if (Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                    if (packageName.equals(name.getPackageName())) {
                        LauncherModel.deleteItemFromDatabase(dockbar.getContext(), info);
                        childrenToRemove.add(view);
                    }
                }
            }
        }

        int count = childrenToRemove.size();
        // Views are detached with removeViewInLayout, so no layout pass runs until the single
        // requestLayout at the end.
        for (int j = 0; j < count; j++) {
            final View child = childrenToRemove.get(j);
            layout.removeViewInLayout(child);
            if (child instanceof DropTarget) {
                dockbar.dockbarListener.removeDropTarget((DropTarget) child);
            }
        }
        for (int j = 0; j < childCount; j++) {
            // Go through the layout and shift all the shortcuts
            // accordingly in the layout so that
            // there aren't any gaps. Note that
            // we are looping over childCount, and not the count
            // of children when we reach here, so we would end
            // up checking all cells, even if there were multiple
            // empty cells.
            if (dockbar.getCellViewAt(j) != null)
                continue;
            // The scan runs up to childCount inclusive, so a view sitting one cell past the old
            // count can still be pulled into an empty slot.
            for (int k = j + 1; k < childCount + 1; k++) {
                View view = dockbar.getCellViewAt(k);
                if (view != null) {
                    DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
                    lp.cellX = j;
                    ItemInfo info = (ItemInfo) view.getTag();
                    info.cellX = lp.cellX;
                    // -101 is the dockbar container
                    LauncherModel.moveItemInDatabase(dockbar.getContext(), info, -101L);
                    // Only the first view found after the gap is moved; later gaps are filled as j
                    // advances.
                    break;
                }
            }
        }
        // A relayout is only requested when something was removed, which also covers the shifted
        // cells, since shifting only happens after a removal.
        if (count > 0) {
            layout.requestLayout();
            layout.invalidate();
        }

    }

}
