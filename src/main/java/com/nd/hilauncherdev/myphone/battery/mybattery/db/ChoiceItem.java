/*
 * Public fields and no logic: dialogs show label, and callers parse value.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

/**
 * One choice of a list dialog: the text shown and the value kept.
 */
public class ChoiceItem {

	public String label;

	public String value;
}
