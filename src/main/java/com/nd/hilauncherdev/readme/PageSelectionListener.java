/*
 * Callback that receives the index of the selected page.
 */
package com.nd.hilauncherdev.readme;

public interface PageSelectionListener {
	public void onPageSelected(int index);
}
