/*
 * The numeric value is the ordinal, so the order of the constants fixes the values; fromValue
 * turns any number outside 0..3 into UNKNOWN.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 精品主题: 编辑推荐, 用户推荐, 猜你喜欢; 不认识的值为 UNKNOWN
 */
public enum BestThemeType {

    EDITOR,

    USER,

    GUESS,

    UNKNOWN;

    public int getValue() {
        return ordinal();
    }

    public static BestThemeType fromValue(int value) {
        BestThemeType[] types = values();
        return value >= 0 && value < types.length ? types[value] : UNKNOWN;
    }
}
