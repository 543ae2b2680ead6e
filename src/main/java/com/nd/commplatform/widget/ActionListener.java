/*
 * Callback for title bar and window actions on a content page, identified by an int.
 */
package com.nd.commplatform.widget;

/**
 * Told of the actions of the title bar and the window on a content page (1: the page closes).
 */
public interface ActionListener {
	void onAction(int actionId);
}
