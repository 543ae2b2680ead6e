/*
 * Centres an item of a given pixel size over a laid-out view by offsetting the view's left and top
 * by half of the size difference.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * Places an item where a view of another size stood, in the free pixel layout of a scene.
 */
public class ScenePositionHelper {

    /**
     * @return the position that centres an item of the given pixel size on the view, or null when
     *         the view was never laid out
     */
    public static int[] findPosition(View view, int[] spanXY) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // For example, a 100x80 view at (20,40) and a 60x60 item give (40,50); a larger item gets
        // negative offsets and starts before the view's edge.
        return new int[] {view.getLeft() + (view.getWidth() - spanXY[0]) / 2,
                view.getTop() + (view.getHeight() - spanXY[1]) / 2};
    }
}
