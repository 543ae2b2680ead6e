/*
 * Callback interface with a single no-argument onAction method.
 */
package com.nd.hilauncherdev.framework.view;

public interface OnActionListener {

	public void onAction();
}
