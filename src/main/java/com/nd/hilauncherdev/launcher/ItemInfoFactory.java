/*
 * Builds a workspace item from a drawer widget entry. It allocates a fresh widget id from the
 * launcher's widget host and copies span, position, size and type, storing the widget key and
 * package in the icon fields.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.item.WidgetItem;

public class ItemInfoFactory {

    public static CustomShortcutInfo fromDrawerItem(Launcher launcher, WidgetItem widgetItem) {
        CustomShortcutInfo widgetInfo = new CustomShortcutInfo();
        // Each call allocates a new id, so converting the same drawer item twice gives two
        // different ids.
        widgetInfo.appWidgetId = launcher.appWidgetHost
                .allocateAppWidgetId();
        widgetInfo.spanX = widgetItem.spanX;
        widgetInfo.spanY = widgetItem.spanY;
        widgetInfo.x = widgetItem.x;
        widgetInfo.y = widgetItem.y;
        widgetInfo.width = widgetItem.width;
        widgetInfo.height = widgetItem.height;
        widgetInfo.itemType = widgetItem.itemType;
        widgetInfo.iconResource = widgetItem.getWidgetKey();
        widgetInfo.iconPackage = widgetItem.getPackageName();

        return widgetInfo;
    }
}
