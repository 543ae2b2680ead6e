/*
 * Every write and read goes through synchronized static methods on one shared map and one counter,
 * so stamps taken on different threads never collide. Each method whose name reads like a getter
 * but forwards to updateTime stamps a new search; the other aliases only read.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per search kind, the start time of its latest search. A search task stamps its kind when
 * it starts and drops its results when a newer search of the same kind has started since.
 */
public class SearchConfig {

    private static final Map latestTimes = new HashMap();

    private static long lastStamp = 0;

    /**
     * Stamps a new search of this kind and returns its start time; each stamp is later than the
     * one before, even within one millisecond.
     */
    public static synchronized long updateTime(Object key) {
        long now = System.currentTimeMillis();
        // Example: two calls in the same millisecond 1000 return 1000 and 1001, so an older task
        // never holds the same stamp as a newer one.
        if (now <= lastStamp) {
            now = lastStamp + 1;
        }
        lastStamp = now;
        latestTimes.put(key, Long.valueOf(now));
        return now;
    }

    /**
     * The start time of the latest search of this kind, 0 when none has started.
     */
    public static synchronized long getLatestTime(Object key) {
        Long time = (Long) latestTimes.get(key);
        // A key that was never stamped reads as 0, below every stamp that updateTime hands out.
        return time == null ? 0 : time.longValue();
    }

    public static long getLastSearchTime(int searchType) {
        return updateTime(Integer.valueOf(searchType));
    }

    public static long nextSearchId(String key) {
        return updateTime(key);
    }

    public static long getConfig(String key) {
        return updateTime(key);
    }

    public static long getLatestSearchTime(Object key) {
        return getLatestTime(key);
    }

    public static long getLastRequestTime(String key) {
        return getLatestTime(key);
    }

    public static long getSearchMark(String key) {
        return getLatestTime(key);
    }
}
