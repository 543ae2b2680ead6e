/*
 * Adds one key method to ResultsListener; it takes the key code and the event and returns a
 * boolean.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.KeyEvent;

/**
 * A search page: it takes voice results and the key events of its host.
 */
public interface TabItem extends ResultsListener {

    boolean handleKeyEvent(int keyCode, KeyEvent event);
}
