/*
 * Callback with the same single integer-state method as ReadMeStateListener.
 */
package com.nd.hilauncherdev.readme;

public interface StateListener {
	public void onStateChanged(int state);

}
