/*
 * Names one raw resource identifier, calendar, as a compile-time int constant.
 */
package com.nd.android.pandahome.hd;

public final class R$raw {
	public static final int calendar = 2131099648;
}
