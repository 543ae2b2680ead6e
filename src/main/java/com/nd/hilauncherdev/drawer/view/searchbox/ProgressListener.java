/*
 * Callback that receives an index each time progress changes.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

public interface ProgressListener {

	void onProgressChanged(int index);
}
