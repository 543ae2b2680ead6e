/*
 * Lists the drag states: none, moving, or growing.
 */
package com.nd.hilauncherdev.launcher;

enum DragMode {
	None, Move, Grow;
}
