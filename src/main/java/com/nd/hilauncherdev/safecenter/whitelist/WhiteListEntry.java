/*
 * Only pkgType 2 counts as white-listed; pkgType 1 and any other value make isWhiteListed return
 * false.
 */
package com.nd.hilauncherdev.safecenter.whitelist;

/**
 * One row of the ScWhiteList table. pkgType 1 comes from the shipped or downloaded list of known
 * apps, which the safe center leaves out of its lists; pkgType 2 is an app the user trusts.
 */
public class WhiteListEntry {
    public String pkgName;
    public int pkgType;
    public int perMiss;

    public boolean isWhiteListed() {
        return pkgType == 2;
    }
}
