/*
 * Enumerates four playback commands a caller can request.
 */
package com.nd.hilauncherdev.widget.musicwidget;

public enum PlaybackAction {
	PLAY, PAUSE, NEXT, PREVIOUS
}
