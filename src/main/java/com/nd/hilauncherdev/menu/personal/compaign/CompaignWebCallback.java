/*
 * Callback interface with one method that passes a text message back to the screen.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

/**
 * What the campaign page's scripts and downloads report back to the screen that shows it.
 */
public interface CompaignWebCallback {
	void showMessage(String message);
}
