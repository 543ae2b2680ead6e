/*
 * Static helpers that choose target cells on a home-screen page and find the view under a drag.
 * Every free-space search goes through findFreeCell. It first drops reservations whose cell now
 * holds a child. It then returns the first vacant candidate of the requested span that covers no
 * cell reserved by occupyCell. The public overloads differ only in how they get the layout and
 * span: the launcher's current page, an item's span, or a pixel size converted by
 * CellLayoutConfig. Reservations are kept per layout in a WeakHashMap, so a page that is no longer
 * referenced loses its list. Drop helpers rank candidates by distance from a rectangle's centre or
 * by overlap area.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.scene.SceneHole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Finding free cells and the views under a drag on the pages of the home screen.
 */
public class CellUtils {

    /**
     * Geometry of the page in view, kept by the workspace after each layout.
     */
    public static int visibleTop;
    public static int cellAreaTop;
    public static int centerX;
    public static int centerY;

    /**
     * Cells handed out on each page for items that are still being added, so that the next search
     * on that page skips them.
     */
    private static final WeakHashMap<CellLayout, ArrayList<int[]>> pendingCells = new WeakHashMap<CellLayout, ArrayList<int[]>>();

    /**
     * Gives null when the launcher has no workspace yet; findFreeCell then returns null instead of
     * failing.
     */
    private static CellLayout currentLayout(Launcher launcher) {
        return launcher.workspace != null ? launcher.workspace.getCurrentCellLayout() : null;
    }

    /**
     * Stores a copy of the cell, so later writes to the caller's array do not move the
     * reservation. A null cell, such as a failed search result, is ignored.
     */
    public static void occupyCell(CellLayout layout, int[] cell) {
        if (cell != null) {
            pendingCells(layout).add(new int[] {cell[0], cell[1]});
        }
    }

    /**
     * Creates the list lazily, so every layout that is asked about gets an entry, even an empty
     * one.
     */
    private static ArrayList<int[]> pendingCells(CellLayout layout) {
        if (!pendingCells.containsKey(layout)) {
            pendingCells.put(layout, new ArrayList<int[]>());
        }
        return pendingCells.get(layout);
    }

    private static int[] findFreeCell(CellLayout layout, int spanX, int spanY) {
        if (layout == null) {
            return null;
        }
        // A reservation ends as soon as the layout reports a child at that cell, meaning the
        // pending item has arrived; without this pruning the list would only grow.
        for (Iterator<int[]> it = pendingCells(layout).iterator(); it.hasNext();) {
            int[] cell = it.next();
            if (layout.getChildAtCell(cell[0], cell[1]) != null) {
                it.remove();
            }
        }
        // Candidates are tried in the order findVacantCells returns them. Null means the page is
        // full or every vacant spot is reserved.
        for (int[] cell : layout.findVacantCells(spanX, spanY, null)) {
            if (!isPending(layout, cell, spanX, spanY)) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Tests whether a reserved corner lies inside the half-open area starting at cell. Example:
     * cell {2,1} with span 2x2 covers x 2..3 and y 1..2, so a reservation at {3,2} blocks it but
     * one at {4,1} does not.
     */
    private static boolean isPending(CellLayout layout, int[] cell, int spanX, int spanY) {
        for (int[] pending : pendingCells(layout)) {
            if (pending[0] >= cell[0] && pending[0] < cell[0] + spanX && pending[1] >= cell[1] && pending[1] < cell[1] + spanY) {
                return true;
            }
        }
        return false;
    }

    public static int[] findVacantCell(Launcher launcher) {
        return findFreeCell(currentLayout(launcher), 1, 1);
    }

    public static int[] findSingleVacantCell(Launcher launcher) {
        return findVacantCell(launcher);
    }

    public static int[] findVacantCell(Launcher launcher, int spanX, int spanY) {
        return findFreeCell(currentLayout(launcher), spanX, spanY);
    }

    public static int[] findVacantCellForSpan(Launcher launcher, int spanX, int spanY) {
        return findVacantCell(launcher, spanX, spanY);
    }

    /**
     * Uses the item's own spanX and spanY, so info must not be null.
     */
    public static int[] findVacantCell(CellLayout layout, ItemInfo info) {
        return findFreeCell(layout, info.spanX, info.spanY);
    }

    /**
     * A free cell for an item of the given pixel size.
     */
    public static int[] findVacantCellIn(CellLayout layout, int[] size) {
        // size must hold at least the width and then the height, in pixels.
        int[] span = CellLayoutConfig.pixelToSpan(size[0], size[1]);
        return findFreeCell(layout, span[0], span[1]);
    }

    /**
     * Pixel position of a free cell for the item, or null when the page is full.
     */
    public static int[] findCellPosition(CellLayout layout, ItemInfo info) {
        int[] cell = findVacantCell(layout, info);
        // The found cell is not reserved here, so two calls in a row can return the same position
        // unless occupyCell is called between them.
        return cell == null ? null : CellLayoutConfig.getCellPixelPosition(cell[0], cell[1]);
    }

    public static int[] findDockCell(CellLayout layout, ItemInfo info) {
        return findCellPosition(layout, info);
    }

    /**
     * The free cell nearest to the view's own cell.
     */
    public static int[] findCellNearView(View view, int[] size) {
        // Only a view placed directly in a CellLayout has cell coordinates to start from; any
        // other view gives null.
        if (view == null || !(view.getParent() instanceof CellLayout)) {
            return null;
        }
        CellLayout layout = (CellLayout) view.getParent();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        int[] span = CellLayoutConfig.pixelToSpan(size[0], size[1]);
        // This path asks the layout directly and ignores reservations made by occupyCell.
        return layout.findFreeCell(lp.cellX, lp.cellY, span[0], span[1], view);
    }

    /**
     * Every vacant 1x1 cell becomes an enabled hole tagged with the page's screen index;
     * reservations are not consulted.
     */
    public static ArrayList<SceneHole> findVacantHoles(CellLayout layout) {
        ArrayList<SceneHole> holes = new ArrayList<SceneHole>();
        for (int[] cell : layout.findVacantCells(1, 1, null)) {
            SceneHole hole = new SceneHole();
            hole.screen = layout.getScreenIndex();
            hole.cellX = cell[0];
            hole.cellY = cell[1];
            hole.enabled = true;
            holes.add(hole);
        }
        return holes;
    }

    /**
     * The hole's cell becomes the item's top-left cell, whatever its span.
     */
    public static int[] getCellInHole(SceneHole hole, int[] spans) {
        return new int[] {hole.cellX, hole.cellY};
    }

    /**
     * The child whose bounds overlap the rectangle most.
     */
    public static View findViewAt(CellLayout layout, Rect rect) {
        View best = null;
        int bestArea = 0;
        Rect bounds = new Rect();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // getHitRect gives the child's bounds in the layout's coordinates; intersect then
            // shrinks bounds to the overlap.
            child.getHitRect(bounds);
            if (bounds.intersect(rect)) {
                // Example: a child at (0,0,100,100) and a rect at (50,50,150,150) overlap 50x50,
                // giving 2500. Because the test is strictly greater, the earlier child wins a tie,
                // and a layout with no overlapping child gives null.
                int area = bounds.width() * bounds.height();
                if (area > bestArea) {
                    bestArea = area;
                    best = child;
                }
            }
        }
        return best;
    }

    /**
     * The cell nearest to the rectangle's centre that the item may go to, as {cellX, cellY,
     * distance in pixels}: a free area of the item's span, or with combine a cell holding an item
     * it can merge with. Null when there is none.
     */
    public static int[] findNearestDropCell(CellLayout layout, Rect rect, boolean combine, ItemInfo info, float threshold) {
        // A null info is treated as a 1x1 item.
        int spanX = info != null ? info.spanX : 1;
        int spanY = info != null ? info.spanY : 1;
        ArrayList<int[]> candidates = layout.findVacantCells(spanX, spanY, null);
        if (combine) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // Occupied cells of children that implement DragListener join the candidates as
                // merge targets.
                if (child instanceof com.nd.hilauncherdev.framework.DragListener) {
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                    candidates.add(new int[] {lp.cellX, lp.cellY});
                }
            }
        }
        int[] best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int[] cell : candidates) {
            float d = layout.distanceToCell(rect.centerX(), rect.centerY(), cell);
            // Vacant cells are added before merge targets, and a tie keeps the earlier candidate,
            // so a vacant cell wins at equal distance.
            if (d < bestDistance) {
                bestDistance = d;
                best = cell;
            }
        }
        // The distance is truncated to an int and returned as the third element of a new array.
        return best == null ? null : new int[] {best[0], best[1], (int) bestDistance};
    }

    /**
     * The list is raw, so an element that is not an int[] throws ClassCastException. Every
     * matching entry is removed, not only the first.
     */
    public static void removeCell(ArrayList cells, int cellX, int cellY) {
        for (Iterator it = cells.iterator(); it.hasNext();) {
            int[] cell = (int[]) it.next();
            if (cell[0] == cellX && cell[1] == cellY) {
                it.remove();
            }
        }
    }

    /**
     * From screen to page coordinates while the pages are shown in edit mode.
     */
    public static void adjustDragPoint(int[] point) {
        // Only y changes, in place, so visibleTop must already be stored. Example: y 300 with
        // visibleTop 80 becomes 220.
        point[1] -= visibleTop;
    }

    /**
     * Swaps x and y in place, so {1,3} becomes {3,1}.
     */
    public static void rotateCell(int[] cell) {
        int x = cell[0];
        cell[0] = cell[1];
        cell[1] = x;
    }

    public static void rotateRect(Rect rect) {
        // Transposes the rect: (10,20,30,40) becomes (20,10,40,30).
        rect.set(rect.top, rect.left, rect.bottom, rect.right);
    }

    /**
     * The drawer button cannot be moved.
     */
    public static boolean isUnmovable(View view) {
        // A null view, any other tag, or a null intent gives false. equals is called on the
        // literal, so a null action also gives false.
        Object tag = view != null ? view.getTag() : null;
        return tag instanceof ShortcutInfo2 && ((ShortcutInfo2) tag).intent != null
                && "com.nd.android.pandahome.OPEN_DRAWER".equals(((ShortcutInfo2) tag).intent.getAction());
    }

    /**
     * An icon ignores touches while its page is scrolling.
     */
    public static boolean isBlocked(IconMaskTextView view) {
        // If the application is not a LauncherApplication, or has no launcher or workspace, the
        // icon is never blocked.
        Object app = view.getContext().getApplicationContext();
        Launcher launcher = app instanceof LauncherApplication ? ((LauncherApplication) app).getLauncher() : null;
        return launcher != null && launcher.workspace != null && launcher.workspace.isScrolling();
    }
}
