package com.nd.hilauncherdev.launcher;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * Interface defining an object that can receive a drag
 */
public interface DropTarget2 {

    /**
     * Handle an object being dropped on the DropTarget
     * @param source DragSource where the drag started
     * @param x X coordinate of the drop location
     * @param y Y coordinate of the drop location
     * @param xOffset Horizontal offset with the object being dragged where the original touch happened
     * @param yOffset Vertical offset with the object being dragged where the original touch happened
     * @param dragView The DragView that's being dragged around on screen.
     * @param dragInfo Data associated with the object being dragged
     */
    void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void onDragStart(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    
    /**
     * Returns the rectangle of the cell the dragged view was last moved to.
     */
    Rect getDragRect();

    void setDragActive(boolean active);

    void clearDragSource();

    void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void onDragEnd(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    boolean isHovering();

    boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void resetDragState();

    /**
     * 检查是否能放置Item
     * 
     * @param childInfo
     */
    boolean canPlaceItem(Object childInfo);

    int[] getTargetCell();

    boolean isOverFolder();

    /**
     * 将Item放置到指定页面
     * 
     * @param screen
     * @param childInfo
     * @param items
     */
    void placeItems(int screen, Object childInfo, ArrayList items);

    void dropIntoFolder(View view, FolderInfo targetFolder, ArrayList items);

    /**
     * 将ITEM放置到指定单元
     * 
     * @param cellLayout
     * @param object
     * @param cell
     */
    void placeItemAt(CellLayout cellLayout, Object object, int[] cell);

    void setAcceptingDrops(boolean enabled);

    /**
     * Places the dragged object on the given page.
     * 
     * @param screen index in the workspace of the page to place the object on
     * @param folderInfo
     * @param object the object being placed
     */
    boolean placeOnPage(int screen, FolderInfo folderInfo, Object object);

    /**
     * Moves Drag View by page
     * 
     * @param screen
     * @param cell
     */
    boolean moveDragViewToPage(int screen, int[] cell);
}
