/*
 * Single-method callback interface; onDismiss takes no arguments and returns nothing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * Told by a hotword detail view that it asks to be closed.
 */
public interface DismissListener {

    void onDismiss();
}
