/*
 * Lets a view allow or veto the long click that PressCheckTask performs.
 */
package com.nd.hilauncherdev.launcher;

public interface LongPressable {

	public boolean canLongPress();

}
