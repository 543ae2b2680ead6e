/*
 * Compares two AppInfo objects by lastModified, so a sort puts the larger time first; anything
 * else passed in fails its cast.
 */
package com.nd.hilauncherdev.safecenter.process;

import java.util.Comparator;

/**
 * Orders the apps that hold sensitive permissions by the time their package last changed, the
 * newest first.
 */
class Session implements Comparator {
    final SafeCenterPrefs prefs;

    Session(SafeCenterPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        long l = ((AppInfo) lhs).getLastModified();
        long r = ((AppInfo) rhs).getLastModified();
        // E.g. l = 5 and r = 9 give 1, so lhs sorts after rhs; equal times give 0.
        return l < r ? 1 : l > r ? -1 : 0;
    }
}
