/*
 * Ordered menu keys; each index is the item's position in the menu grid.
 */
package com.nd.hilauncherdev.menu.popup;

public class MenuItemKeys {
    public static final String[] itemKeys = new String[] { "menu_fir_fir", "menu_fir_five", "menu_sec_five", "menu_fir_six", "menu_fir_seven", "menu_fir_sec" };
}
