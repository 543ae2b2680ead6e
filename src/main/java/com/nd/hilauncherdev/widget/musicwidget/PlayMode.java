/*
 * Play modes stored by name; fromName maps a stored name back to a value.
 */
package com.nd.hilauncherdev.widget.musicwidget;

public enum PlayMode {
	ORDER_PLAY, CIRCLE_PLAY, SINGLE_CIRCLE, RANDOM_PLAY;

	/**
	 * Matches the exact toString text; an unknown name returns ORDER_PLAY, and a null name throws.
	 */
	public static PlayMode fromName(String name) {
		if (name.equals(ORDER_PLAY.toString())) {
			return ORDER_PLAY;
		} else if (name.equals(CIRCLE_PLAY.toString())) {
			return CIRCLE_PLAY;
		} else if (name.equals(SINGLE_CIRCLE.toString())) {
			return SINGLE_CIRCLE;
		} else if (name.equals(RANDOM_PLAY.toString())) {
			return RANDOM_PLAY;
		}

		return PlayMode.ORDER_PLAY;
	}
}
