/*
 * Single-method callback interface; onAction takes no arguments and returns nothing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * Told by a hotword detail view that its app was launched.
 */
public interface DetailActionListener {

    void onAction();
}
