/*
 * Declares no members, so implementing it only tags a type.
 */
package com.nd.hilauncherdev.widget.musicwidget;

public interface MusicWidgetMarker {
}
