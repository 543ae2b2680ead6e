/*
 * Builds the lists of widgets on offer. Installed widgets come from activities answering
 * WIDGET_ACTION, read from their metadata and cached in installedWidgets. The cache is reloaded on
 * the next getInstalledWidgets after setDirty(true), or when it is still null. Built-in widgets
 * are created once. getWidgetItems joins built-in, installed and plugin widgets and ends with a
 * shop entry. needsRefresh and hasNewWidget are flags that callers set and read.
 */
package com.nd.hilauncherdev.drawer.item;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The widgets that the drawer and the edit screen offer: the launcher's own (built in), the
 * widget packages installed on the device (activities for WIDGET_ACTION) and the plugin widgets
 * of the plugin folder. The lists are built once and again after setDirty(true).
 */
public class IconCacheConfig {

    /** The action by which an installed package declares its widgets. */
    static final String WIDGET_ACTION = "com.nd.android.pandahome.widget.category";

    /** The folder of widget icons, one file named after the widget's package: PACKAGE.png. */
    public static final String ICON_DIR = PandaPaths.CACHES_DIR + "widget_icons/";
    /**
     * All four names hold the same path.
     */
    public static final String iconDir = ICON_DIR;
    public static final String ICON_CACHE_DIR = ICON_DIR;
    public static final String cacheDir = ICON_DIR;

    private static IconCacheConfig instance;

    /** Newest installed package first, then by kind and size. */
    public static final Comparator SORT_COMPARATOR = new ItemDateComparator(getInstance());

    /**
     * Null until the first load; getInstalledWidgets returns this very list, not a copy.
     */
    private ArrayList installedWidgets;

    private ArrayList builtinWidgets;

    /**
     * Starts true so the first getInstalledWidgets queries the package manager.
     */
    private boolean dirty = true;

    /**
     * Set by setDirty(true) and cleared only through setNeedsRefresh(false), so setDirty(false)
     * leaves it set.
     */
    private boolean needsRefresh = false;

    private boolean hasNewWidget = false;

    private IconCacheConfig() {
    }

    public static synchronized IconCacheConfig getInstance() {
        if (instance == null) {
            instance = new IconCacheConfig();
        }
        return instance;
    }

    private Context getContext() {
        return PandaPaths.getContext();
    }

    public static String getCacheKey(WidgetItem item) {
        // Joins the three keys with "|"; for example package "p", key "k" and unique key "u" give
        // "p|k|u".
        return item.getPackageName() + "|" + item.getWidgetKey() + "|" + item.getUniqueKey();
    }

    public synchronized void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (dirty) {
            needsRefresh = true;
        }
    }

    public boolean needsRefresh() {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public boolean hasNewWidget() {
        return hasNewWidget;
    }

    public void setHasNewWidget(boolean hasNewWidget) {
        this.hasNewWidget = hasNewWidget;
    }

    private synchronized void reloadIfDirty() {
        // Skips the reload only when the cache is clean and already loaded. After a reload,
        // hasNewWidget is recomputed from the new-widget count.
        if (!dirty && installedWidgets != null) {
            return;
        }
        installedWidgets = loadInstalledWidgets(getContext());
        dirty = false;
        hasNewWidget = NewWidgetManager.getInstance().getNewWidgetCount() > 0;
    }

    private ArrayList loadInstalledWidgets(Context context) {
        ArrayList result = new ArrayList();
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is needed so that the metaData read below is filled in.
        List infos = pm.queryIntentActivities(new Intent(WIDGET_ACTION), PackageManager.GET_META_DATA);
        for (Object object : infos) {
            ActivityInfo activity = ((ResolveInfo) object).activityInfo;
            Bundle data = activity.metaData;
            WidgetItem item = new WidgetItem();
            item.setSourceType(1002);
            item.setPackageName(activity.packageName);
            item.setWidgetKey(activity.name);
            item.setUniqueKey(activity.name);
            CharSequence label = activity.loadLabel(pm);
            item.setTitle(label);
            item.setSummary(label == null ? "" : label.toString());
            item.setIcon(activity.loadIcon(pm));
            // Missing metadata or missing keys give 4 by 1. Metadata with only spanX=2 gives 2 by
            // 1.
            item.setColSpan(data == null ? 4 : data.getInt("spanX", 4));
            item.setRowSpan(data == null ? 1 : data.getInt("spanY", 1));
            item.setConfigAction(data == null ? null : data.getString("preview"));
            item.setResizable(true);
            result.add(item);
        }
        return result;
    }

    public ArrayList getInstalledWidgets() {
        reloadIfDirty();
        return installedWidgets;
    }

    public synchronized void setInstalledWidgets(List widgets) {
        // Takes a copy of the given list and marks the cache clean, so no reload happens until
        // setDirty(true). It does not touch needsRefresh or hasNewWidget.
        installedWidgets = new ArrayList(widgets);
        dirty = false;
    }

    public synchronized ArrayList getBuiltinWidgets() {
        // Built once on first call and then reused for every later call.
        if (builtinWidgets == null) {
            builtinWidgets = new ArrayList();
            builtinWidgets.add(WidgetItem.createSwitchViewWidget());
            builtinWidgets.add(WidgetItem.createCalendarWidget());
            builtinWidgets.add(WidgetItem.createAnalogClockWidget());
            builtinWidgets.add(WidgetItem.createMusicPlayerWidget());
            builtinWidgets.add(WidgetItem.createImageBrowseWidget());
            builtinWidgets.add(WidgetItem.createWallpaperWidget1x1());
        }
        return builtinWidgets;
    }

    /**
     * Every widget the drawer's widget page shows: built in, installed, plugin widgets, then the
     * entry (kind 5) that opens the widget shop.
     */
    public ArrayList getWidgetItems() {
        // A new list is built on every call, and plugin widgets are read from PluginWidgetLoader
        // each time rather than cached.
        ArrayList result = new ArrayList();
        result.addAll(getBuiltinWidgets());
        result.addAll(getInstalledWidgets());
        result.addAll(PluginWidgetLoader.loadWidgetList(getContext()));
        WidgetItem shop = new WidgetItem();
        shop.kind = 5;
        shop.setPackageName(getContext().getPackageName());
        shop.setSummary(getContext().getString(R.string.hi_module_widget_name));
        shop.setIcon(getContext().getResources().getDrawable(R.drawable.edit_mode_widget_online));
        result.add(shop);
        return result;
    }

    /**
     * The installed widgets of one package.
     */
    public ArrayList getWidgetsOfGroup(String packageName) {
        ArrayList result = new ArrayList();
        // Filters the cached installed list, reloading it first if dirty; a null packageName
        // matches nothing.
        for (Object object : getInstalledWidgets()) {
            WidgetItem item = (WidgetItem) object;
            if (item.getPackageName() != null && item.getPackageName().equals(packageName)) {
                result.add(item);
            }
        }
        return result;
    }

    public WidgetItem findByPackage(String packageName) {
        ArrayList widgets = getWidgetsOfGroup(packageName);
        // Returns the first match in the package manager's order, or null when the package has no
        // widgets.
        return widgets.size() == 0 ? null : (WidgetItem) widgets.get(0);
    }

    public boolean isWidgetPackage(String packageName) {
        Intent intent = new Intent(WIDGET_ACTION);
        intent.setPackage(packageName);
        // Queries the package manager directly, so the answer holds even when the cache is stale.
        return getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * When the package was first installed, or null when it is not installed.
     */
    public Date getDate(String packageName) {
        // Any failure, such as a package that is not installed, returns null.
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(packageName, 0);
            return new Date(info.firstInstallTime);
        } catch (Exception e) {
            return null;
        }
    }
}
