package com.nd.hilauncherdev.kitset.fileselector;

/**
 * Marker interface for listeners that want to be notified by the file selector dialog.
 */
public interface FileSelectionTarget {
}
