/*
 * Plain holder for a dragged item's view, screen, page and cell; -1 marks an unset screen, page or
 * cell, and spans start at one cell.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * Where a dragged item came from, or where a new item goes: the view, its page and its cell.
 */
public class DragSource {
    public View view;
    public View sourceView;
    public int screen = -1;
    public int sourceScreen = -1;
    public int pageIndex = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
}
