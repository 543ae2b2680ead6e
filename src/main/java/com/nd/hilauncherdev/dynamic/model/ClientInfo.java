/*
 * Holds a plugin's metadata: package name, version code, main activity, widget name and maps of
 * intent filters, widget views and widget previews. Setters store the given objects as they are.
 * mainActivity and widgetPreviews have no getters and show up only in toString.
 */
package com.nd.hilauncherdev.dynamic.model;

import java.util.Map;

public class ClientInfo {

    private String packageName;
    /**
     * LoaderActivity reads its keys as IntentFilter and its values as PackageParser.Activity, and
     * its iteration order decides which filter chooses the start activity.
     */
    private Map filterMap;
    private int versionCode;
    private String mainActivity;
    private String widgetName;
    private Map widgetViews;
    private Map widgetPreviews;

    public String getPackageName() {
        return packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWidgetViews(Map widget_views) {
        this.widgetViews = widget_views;
    }

    public Map getWidgetViews() {
        return widgetViews;
    }

    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setFilterMap(Map filterMap) {
        this.filterMap = filterMap;
    }

    public Map getFilterMap() {
        return filterMap;
    }

    public void setWidgetPreviews(Map widget_previews) {
        this.widgetPreviews = widget_previews;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Labels use underscore names rather than the field names.
     */
    @Override
    public String toString() {
        return "Client [package_name=" + packageName + ", widget_name="
                + widgetName + ", main_activity=" + mainActivity
                + ", versionCode=" + versionCode + ", filterMap=" + filterMap
                + ", widget_views=" + widgetViews + ", widget_previews="
                + widgetPreviews + "]";
    }

}
