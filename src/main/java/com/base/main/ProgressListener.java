/*
 * Declares a one-method callback that takes no arguments and returns nothing.
 */
package com.base.main;

/**
 * Told when the web view finished loading a page, so the page's progress display can reset.
 */
public interface ProgressListener {
	void onReset();
}
