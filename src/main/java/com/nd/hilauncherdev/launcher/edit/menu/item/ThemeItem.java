/*
 * Theme menu entry with no fields of its own; buildThemeItems fills title, icon and type from
 * resource arrays.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

public class ThemeItem extends MenuItem2 {

}
