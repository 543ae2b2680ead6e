/*
 * Holds what one app header shows: the package name in label, the visible name in description, the
 * icon, the ItemInfo list of permission groups, the info-button flag and the sensitive count.
 */
package com.nd.hilauncherdev.datamodel;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 权限大的分组，一个应用有可能包括多个权限
 */
public class PermissionGroupItem {
    private String label; //应用包名
    private String description; //显示的应用名
    private Drawable icon; //应用图标
    /**
     * Null when the package could not be read; the adapter then shows a placeholder row.
     */
    private List items; //此应用包含的权限详细信息
    private boolean hasInfo;//应用详情页
    /**
     * Counts permissions, not groups, so it can exceed the size of items.
     */
    private int count;//敏感权限个数

    public Drawable getIcon() {
        return icon;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setHasInfo(boolean hasInfo) {
        this.hasInfo = hasInfo;
    }

    public List getItems() {
        return items;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasInfo() {
        return hasInfo;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }
}
