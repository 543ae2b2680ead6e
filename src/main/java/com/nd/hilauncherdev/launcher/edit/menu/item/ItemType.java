/*
 * Kinds of app entry; AppItem.itemType defaults to APP.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

public enum ItemType {

	APP, APPINFOLDER, SHORTCUT91
}
