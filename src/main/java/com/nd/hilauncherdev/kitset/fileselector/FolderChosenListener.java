package com.nd.hilauncherdev.kitset.fileselector;

import android.view.View;

/**
 * Listener notified when a folder is chosen (long click) in the file selector dialog.
 */
public interface FolderChosenListener extends FileSelectionTarget {
	/**
	 * @param target the long-clicked view
	 * @param obj absolute path of the chosen folder
	 */
	public Object onFolderChosen(View target, Object obj);
}
