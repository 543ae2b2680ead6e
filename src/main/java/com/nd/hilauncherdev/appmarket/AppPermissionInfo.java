/*
 * Keeps the permissions in the order they were added. Each getter returns the entry at position 0,
 * 1 or 2, or null when the list is shorter; with two entries, getThirdPermission returns null.
 * getPermissions returns the live list itself.
 */
package com.nd.hilauncherdev.appmarket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用的安全信息: 最需要提示的前三项权限
 */
public class AppPermissionInfo implements Serializable {

    private final List<PermissionEntry> permissions = new ArrayList<PermissionEntry>();

    void addPermission(PermissionEntry entry) {
        permissions.add(entry);
    }

    List<PermissionEntry> getPermissions() {
        return permissions;
    }

    PermissionEntry getFirstPermission() {
        return permissions.size() > 0 ? permissions.get(0) : null;
    }

    PermissionEntry getSecondPermission() {
        return permissions.size() > 1 ? permissions.get(1) : null;
    }

    PermissionEntry getThirdPermission() {
        return permissions.size() > 2 ? permissions.get(2) : null;
    }
}
