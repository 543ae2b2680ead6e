/*
 * Callback for row visibility and list reload requests from the safe-center adapters.
 */
package com.nd.hilauncherdev.safecenter;

/**
 * Told by a safe-center list when its data changed or a row opened.
 */
public interface ListEventListener {

    void keepPositionVisible(int position);

    void onListChanged(boolean showPM);
}
