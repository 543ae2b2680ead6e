/*
 * Where a pattern comes from: installed locally, online, or unknown, each with a numeric code.
 */
package com.nd.hilauncherdev.myshop.pattern;

public enum PatternLocation {
    LOCAL(1), ONLINE(2), UNKNOW(3);

    public int code = -1;

    PatternLocation(int code) {
        this.code = code;
    }

}
