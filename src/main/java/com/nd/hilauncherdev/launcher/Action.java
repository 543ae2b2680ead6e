/*
 * Declares one no-argument callback, perform, run by whoever holds it.
 */
package com.nd.hilauncherdev.launcher;

public interface Action {
	public void perform();
}
