/*
 * Holds one process-wide list of PatternInfo entries. The pattern window and its loading tasks use
 * this list to look up, test for and remove patterns by location, source and identifier. Queries
 * treat a null type or source as matching any value. getPatterns returns the live list itself, so
 * anything a caller adds or removes through it changes the cache.
 */
package com.nd.hilauncherdev.myshop.pattern;

import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 缓存模块信息
 */
public class PatternCache {

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static PatternCache instance = null;

    private List<PatternInfo> patterns = new ArrayList<PatternInfo>();

    private PatternCache() {

    }

    /**
     * 单例
     */
    public static PatternCache getInstance() {
        if (instance == null) {
            instance = new PatternCache();
        }
        return instance;
    }

    /**
     * Returns the first ONLINE entry whose resId equals the argument. A null or empty resId
     * returns null without scanning the list.
     */
    public PatternInfo getOnlinePattern(String resId) {

        if (!TextUtils.isEmpty(resId)) {

            int count = patterns.size();
            for (int i = 0; i < count; i++) {
                PatternInfo pi = patterns.get(i);
                if (pi != null && pi.type == PatternLocation.ONLINE) {
                    if (pi.resId.equals(resId)) {
                        return pi;
                    }
                }
            }
        }

        return null;
    }

    public void removePatterns(PatternLocation type, PatternSource source) {
        for (int i = 0; i < patterns.size(); i++) {
            PatternInfo pi = patterns.get(i);
            if (pi != null) {
                // A null type or source matches any value. For example, removePatterns(LOCAL,
                // null) drops every LOCAL entry whatever its source.
                if ((type == null || pi.type == type) && (source == null || pi.source == source)) {
                    patterns.remove(pi);
                    // 移除后下一个元素前移到当前位置
                    i--;
                }
            }
        }
    }

    /**
     * Compares identifier with packageName, not resId, and stops at the first match. A null type
     * or source matches any value.
     */
    public boolean containsPattern(String identifier, PatternLocation type, PatternSource source) {
        boolean result = false;
        int count = patterns.size();
        for (int i = 0; i < count; i++) {
            PatternInfo pi = patterns.get(i);
            if (pi != null && ((source == null || pi.source == source)) && (type == null || pi.type == type)
                    && pi.packageName.equals(identifier)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 获取所有模块
     */
    public List<PatternInfo> getPatterns() {
        return patterns;
    }

    /**
     * 移除匹配的第一个模块
     */
    public boolean removePattern(String identifier, PatternLocation type, PatternSource source) {

        // Matches the same way as containsPattern but removes only the first match and logs it.
        // Breaking right after the removal keeps the count taken before the loop valid.
        boolean result = false;
        int count = patterns.size();
        for (int i = 0; i < count; i++) {
            PatternInfo pi = patterns.get(i);
            if (pi != null) {
                if ((type == null || pi.type == type) && (source == null || pi.source == source)
                        && pi.packageName.equals(identifier)) {
                    patterns.remove(pi);
                    Logger.info("PatternCache", "removePattern-->" + pi);
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 是否包含“更多模块”
     */
    public boolean containsMorePattern() {
        // Looks for the "hd_pattern_more" identifier under the UNKNOW location, with any source.
        return containsPattern("hd_pattern_more", PatternLocation.UNKNOW, null);
    }

}
