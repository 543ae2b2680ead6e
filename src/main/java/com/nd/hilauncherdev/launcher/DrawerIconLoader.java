/*
 * Fills in missing icons for the items shown on one page of the drawer's sliding view, then
 * redraws that page. One PageData can cover several view pages. The page's slice of its item list
 * is therefore found from the PageData's first view index and its rows times columns.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * Loads the icons of the apps on one drawer page when that page is selected, so icons that were
 * not loaded with the list appear as soon as their page is shown.
 */
public class DrawerIconLoader {

    private final Launcher launcher;

    DrawerIconLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * @param pageIndex index of the page among all pages of the drawer's sliding view
     */
    public void loadPage(int pageIndex) {
        if (!(launcher.getAppDrawer() instanceof DrawerMainView)) {
            return;
        }
        CommonSlidingView slidingView = ((DrawerMainView) launcher.getAppDrawer()).getSlidingView();
        PageData page = slidingView.getPageAt(pageIndex);
        if (page == null || page.getItems() == null) {
            return;
        }
        // Example: a 4x5 page holds 20 items; if this PageData starts at view index 2 and
        // pageIndex is 3, start is 20 and items 20 to 39 are checked, cut short at the list's end.
        int perPage = page.getRows() * page.getColumns();
        int start = (pageIndex - slidingView.getPageRange(page)[0]) * perPage;
        List items = page.getItems();
        IconCache iconCache = ((LauncherApplication) launcher.getApplicationContext()).getIconCache();
        boolean loaded = false;
        for (int i = Math.max(0, start); i < Math.min(items.size(), start + perPage); i++) {
            Object item = items.get(i);
            // Only ShortcutInfo2 items still without an icon are loaded; other item kinds and
            // loaded icons are left alone.
            if (item instanceof ShortcutInfo2 && ((ShortcutInfo2) item).icon == null) {
                ((ShortcutInfo2) item).loadIcon(iconCache);
                loaded = true;
            }
        }
        // A redraw happens only when at least one icon changed, so a page that was already
        // complete costs nothing.
        if (loaded) {
            View pageView = slidingView.getChildAt(pageIndex);
            if (pageView != null) {
                pageView.invalidate();
            }
        }
    }
}
