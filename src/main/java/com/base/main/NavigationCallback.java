/*
 * Declares five callbacks: four actions that take no arguments and return nothing, and one method
 * that returns an int.
 */
package com.base.main;

/**
 * Told of the swipes on the web view: a swipe down shows the navigation buttons, a swipe up hides
 * them, a swipe right goes back and a swipe left forward; a horizontal swipe must be longer than
 * the threshold this gives.
 */
public interface NavigationCallback {
	void onExpand();

	void onCollapse();

	void onBack();

	void onForward();

	int getSupportedActions();
}
