package com.nd.hilauncherdev.launcher;

import android.graphics.Rect;

/**
 * Implement this to receive a callback indicating that something has been dropped on this DropTarget.
 *
 */
public interface DropTarget {
    /**
     * Same as the matching View methods, so a View subclass meets these without extra code.
     */
    public int getLeft();
    public int getTop();

    /**
     * Handle an object being dropped on the DropTarget
     *
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original touch happened
     * @param yOffset Vertical offset with the object being dragged where the original touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     *
     */
    void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    /**
     * Handle an object being dragged over the DropTarget
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original touch happened
     * @param yOffset Vertical offset with the object being dragged where the original touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     *
     */
    void onDragEnter(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    /**
     * Called many times while the drag stays over the target; takes the same arguments as
     * onDragEnter.
     */
    void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    /**
     * Called when the drag leaves the target without a drop.
     */
    void onDragExit(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    /**
     * Check if a drop action can occur at, or near, the requested location.
     * @return True if the drop will be accepted, false otherwise.
     */
    boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    /**
     * Get drop area mode
     */
    public int getDropMode();

    /**
     * Together with getLocationOnScreen, this is how the controller can hit-test targets by screen
     * position.
     */
    public void getHitRect(Rect outRect);
    public void getLocationOnScreen(int[] loc);

}
