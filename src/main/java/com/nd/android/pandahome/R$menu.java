/*
 * Gives the main activity's menu resource a constant integer ID for lookup.
 */
package com.nd.android.pandahome;

public final class R$menu {
    public static final int activity_main = 2131623936;
}
