/*
 * Item record for a hosted app widget. It adds a widget id and an optional host view to the base
 * item, and only the id is written to content values.
 */
package com.nd.hilauncherdev.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

public class AppWidgetInfo extends ItemInfo {

    /**
     * Identifier for this widget when talking with
     * {@link android.appwidget.AppWidgetManager} for updates.
     */
    public int appWidgetId;

    // 可能为空
    public AppWidgetHostView hostView = null;

    public AppWidgetInfo() {
    }

    /**
     * Sets itemType to 4 so the item is treated as a widget; the no-argument constructor leaves
     * itemType as the base class sets it.
     */
    public AppWidgetInfo(int appWidgetId) {
        itemType = 4; // 小部件
        this.appWidgetId = appWidgetId;
    }

    public AppWidgetInfo copyAppWidgetInfo() {
        return new AppWidgetInfo(this);
    }

    /**
     * Copy constructor; hostView is copied by reference, so the original and the copy hold the
     * same view object.
     */
    public AppWidgetInfo(AppWidgetInfo info) {
        super(info);
        appWidgetId = info.appWidgetId;
        hostView = info.hostView;
    }

    @Override
    void toContentValues(ContentValues values) {
        super.toContentValues(values);
        values.put("appWidgetId", appWidgetId);
    }

    @Override
    public String toString() {
        return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
    }

    @Override
    public ItemInfo copy() {
        return copyAppWidgetInfo();
    }

}
