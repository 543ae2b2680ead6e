/*
 * Static store of the workspace's screen origin, size and edit scale. setWorkspaceFrame writes
 * these values and toLocalCoords reads them; they stay until the next setWorkspaceFrame call.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * Where the workspace sits on the screen and how much it is shrunk while it is being edited, so
 * that screen points can be taken back into its unscaled layout.
 */
final class DeviceInfo {

    private static final int[] origin = new int[2];
    private static int width;
    private static int height;
    private static float scale = 1f;

    private DeviceInfo() {
    }

    /**
     * Recorded when the workspace enters edit mode, where it is drawn scaled around its centre.
     */
    static void setWorkspaceFrame(View workspace, float editScale) {
        // getLocationOnScreen fills origin with the workspace's left and top in screen pixels.
        workspace.getLocationOnScreen(origin);
        width = workspace.getWidth();
        height = workspace.getHeight();
        scale = editScale;
    }

    /**
     * Maps a screen point on the shrunken workspace to the point of its unscaled layout, in place.
     */
    static void toLocalCoords(int[] coords) {
        // Until a frame is recorded, width is 0, so points pass through unchanged.
        if (width == 0 || scale <= 0f) {
            return;
        }
        float centerX = origin[0] + width / 2f;
        float centerY = origin[1] + height / 2f;
        // Example: origin {0,100}, size 800x1000 and scale 0.8 give the centre (400,600). The
        // point (100,600) maps to x = 400 + (-300)/0.8 = 25, and y stays 600.
        coords[0] = Math.round(centerX + (coords[0] - centerX) / scale);
        coords[1] = Math.round(centerY + (coords[1] - centerY) / scale);
    }
}
