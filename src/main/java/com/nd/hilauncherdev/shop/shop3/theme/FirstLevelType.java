/*
 * getValue is the ordinal (CHARGE 0, FREE 1, DOWNLOAD 2); fromValue maps negative numbers and
 * numbers above 3 to UNKNOWN.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 排行榜一级分类: 收费, 免费, 下载; 不认识的值为 UNKNOWN
 */
public enum FirstLevelType {

    CHARGE,

    FREE,

    DOWNLOAD,

    UNKNOWN;

    public int getValue() {
        return ordinal();
    }

    public static FirstLevelType fromValue(int value) {
        FirstLevelType[] types = values();
        return value >= 0 && value < types.length ? types[value] : UNKNOWN;
    }
}
