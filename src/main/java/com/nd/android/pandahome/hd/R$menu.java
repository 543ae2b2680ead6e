/*
 * Names two menu resource identifiers as compile-time int constants, for use when inflating menus.
 */
package com.nd.android.pandahome.hd;

public final class R$menu {
	public static final int activity_main = 2131623936;
	public static final int my_shop_main = 2131623937;
}
