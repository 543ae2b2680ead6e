/*
 * The value is the ordinal, from WEEKLY 0 to UNKNOWN 3; fromValue(7) or fromValue(-1) yields
 * UNKNOWN, so lookups never throw.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 排行榜二级分类: 周榜, 月榜, 总榜; 不认识的值为 UNKNOWN
 */
public enum RankingSecondType {

    WEEKLY,

    MONTHLY,

    TOTAL,

    UNKNOWN;

    public int getValue() {
        return ordinal();
    }

    public static RankingSecondType fromValue(int value) {
        RankingSecondType[] types = values();
        return value >= 0 && value < types.length ? types[value] : UNKNOWN;
    }
}
