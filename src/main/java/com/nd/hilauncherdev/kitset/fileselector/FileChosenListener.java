package com.nd.hilauncherdev.kitset.fileselector;

import android.view.View;

/**
 * Listener notified when a file is chosen in the file selector dialog.
 */
public interface FileChosenListener extends FileSelectionTarget {
	/**
	 * @param target the clicked view
	 * @param obj absolute path of the chosen file
	 */
	public Object onFileChosen(View target, Object obj);
}
