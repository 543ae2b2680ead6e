/*
 * Holds one permission as fields set by the constructor; the fields are package-visible and can be
 * changed afterwards.
 */
package com.nd.hilauncherdev.appmarket;

import java.io.Serializable;

/**
 * 应用申请的一项权限: 名称与危险级别 (0, 1 为安全), 以及显示用的图标地址
 */
class PermissionEntry implements Serializable {

    String label;

    int level;

    String iconUrl;

    PermissionEntry(String label, int level, String iconUrl) {
        this.label = label;
        this.level = level;
        this.iconUrl = iconUrl;
    }
}
