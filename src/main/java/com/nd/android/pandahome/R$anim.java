/*
 * Holds compile-time int IDs for animation resources, written in decimal: 2130968581 is
 * 0x7f040005, and all ten values fall in the 0x7f04xxxx range, meaning package byte 0x7f and type
 * byte 0x04.
 */
package com.nd.android.pandahome;

public final class R$anim{
	public static final int cycle_7 = 2130968581;
	public static final int popup_drawer_menu_enter = 2130968599;
	public static final int popup_drawer_menu_exit = 2130968600;
	public static final int push_down_long_in = 2130968617;
	public static final int push_left_in = 2130968618;
	public static final int push_left_out = 2130968619;
	public static final int push_right_in = 2130968620;
	public static final int push_right_out = 2130968621;
	public static final int push_up_long_out = 2130968622;
	public static final int shake = 2130968624;
}
