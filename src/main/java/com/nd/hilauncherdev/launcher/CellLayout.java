/*
 * Lays a page out as a grid. Cell size, offsets and gaps come from CellLayoutConfig when it gives
 * a positive cell width, and otherwise from the view's size and padding with no gaps. Each child's
 * LayoutParams holds its cell, its span and the cell it returns to; onMeasure sizes children to
 * their spans and onLayout places them with cellToPoint. Occupancy is rebuilt from the children on
 * every search, so searches always reflect the current params. During a drag, reorderCells shifts
 * covering children aside and marks them hidden, setReorderMode(false) restores them, and
 * notifyLayoutChanged writes moved items to the database.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

/**
 * One page of the workspace: a grid of cells whose children each cover a span of cells.
 */
public class CellLayout extends ViewGroup {

    private int screenIndex;
    /**
     * One animator per page, created in the constructor; getController and getItemMover both
     * return it.
     */
    private final CellAnimator animator;
    private boolean editing;
    /**
     * This child is left out of occupancy and out of reorder shifts, so a dragged view does not
     * block the cells it is leaving.
     */
    private View overlapView;
    private boolean highlighted;
    private final Rect hoverRect = new Rect();
    private DragView dragPreview;
    private Paint previewPaint;
    /**
     * Set by reorderCells when shifts start while animations are already running; cleared by
     * onReorderFinished or resetAnimations.
     */
    private boolean pendingAnimation;
    /**
     * Translucent white fill for the editing background and for the default hover highlight.
     */
    private final Paint backgroundPaint = new Paint();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new CellAnimator(this);
        // A ViewGroup skips onDraw by default, so this is needed for the editing background and
        // hover rectangle to show.
        setWillNotDraw(false);
        setAlwaysDrawnWithCacheEnabled(false);
        backgroundPaint.setColor(0x33FFFFFF);
    }

    public static int getWidthGap() {
        return CellLayoutConfig.getGapX();
    }

    public static int getHeightGap() {
        return CellLayoutConfig.getGapY();
    }

    public static int getCellGapY() {
        return CellLayoutConfig.getGapY();
    }

    public int getCellCountX() {
        // At least one column even if the config gives zero, so the divisions by the count below
        // never divide by zero.
        return Math.max(1, CellLayoutConfig.getCountX());
    }

    public int getCellCountY() {
        return Math.max(1, CellLayoutConfig.getCountY());
    }

    public int getCellWidth() {
        int w = CellLayoutConfig.getCellWidth();
        // A positive configured width wins. Otherwise the padded width is split evenly, e.g. 720
        // px with 20 px padding on each side over 4 columns gives 170 px per cell.
        if (w > 0) {
            return w;
        }
        return Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / getCellCountX());
    }

    public int getCellHeight() {
        int h = CellLayoutConfig.getCellHeight();
        if (h > 0) {
            return h;
        }
        return Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / getCellCountY());
    }

    public int getCellWidthBase() {
        return getCellWidth();
    }

    public int getCellHeightBase() {
        return getCellHeight();
    }

    /**
     * Cell height as a share of the page height.
     */
    public float getCellHeightRatio() {
        // Returns zero before the first layout, while the height is still 0.
        return getHeight() == 0 ? 0f : (float) getCellHeight() / getHeight();
    }

    /**
     * Offsets and gaps follow the config only while it gives a positive cell width, so its
     * offsets, gaps and cell size are used together or not at all. In the fallback the grid starts
     * at the view padding with no gaps.
     */
    private int left() {
        return CellLayoutConfig.getCellWidth() > 0 ? CellLayoutConfig.getLeftPadding() : getPaddingLeft();
    }

    private int top() {
        return CellLayoutConfig.getCellWidth() > 0 ? CellLayoutConfig.getTopPadding() : getPaddingTop();
    }

    private int gapX() {
        return CellLayoutConfig.getCellWidth() > 0 ? CellLayoutConfig.getGapX() : 0;
    }

    private int gapY() {
        return CellLayoutConfig.getCellWidth() > 0 ? CellLayoutConfig.getGapY() : 0;
    }

    public void setScreenIndex(int index) {
        screenIndex = index;
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public int getPageIndex() {
        return screenIndex;
    }

    /**
     * Left edge of this page inside the workspace's scrolled content.
     */
    public int getPageOffset() {
        return getLeft();
    }

    public CellAnimator getController() {
        return animator;
    }

    public CellAnimator getItemMover() {
        return animator;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        invalidate();
    }

    public void finishEditing() {
        setEditing(false);
    }

    // ---------------------------------------------------------------- geometry

    public void cellToPoint(int cellX, int cellY, int[] result) {
        // Top-left pixel of a cell: with left 10, cell width 100 and gap 8, column 2 starts at 10
        // + 2*108 = 226.
        result[0] = left() + cellX * (getCellWidth() + gapX());
        result[1] = top() + cellY * (getCellHeight() + gapY());
    }

    public void convertCellToPoint(int[] cell) {
        cellToPoint(cell[0], cell[1], cell);
    }

    public int[] cellToPixel(View view, int[] cell) {
        int[] result = new int[2];
        cellToPoint(cell[0], cell[1], result);
        return result;
    }

    public int[] pixelToCell(int x, int y) {
        // Integer division picks the cell whose stride holds the pixel, so gap pixels belong to
        // the cell to their left or above. Points outside the grid are clamped to the edge cells,
        // so the result is always a valid cell.
        int cx = (x - left()) / (getCellWidth() + gapX());
        int cy = (y - top()) / (getCellHeight() + gapY());
        return new int[] {clamp(cx, getCellCountX() - 1), clamp(cy, getCellCountY() - 1)};
    }

    private static int clamp(int v, int max) {
        return v < 0 ? 0 : (v > max ? max : v);
    }

    /**
     * Number of cells needed to hold a rectangle of the given pixel size.
     */
    public int[] rectToCell(int width, int height) {
        // Ceiling division that counts one gap per cell, e.g. width 200 with cell 100 and gap 8
        // gives (200+8+99)/108 = 2 cells. Any size gives at least one cell.
        int sx = (width + gapX() + getCellWidth() - 1) / (getCellWidth() + gapX());
        int sy = (height + gapY() + getCellHeight() - 1) / (getCellHeight() + gapY());
        return new int[] {Math.max(1, sx), Math.max(1, sy)};
    }

    public float distanceToCell(int x, int y, int[] cell) {
        int[] p = new int[2];
        cellToPoint(cell[0], cell[1], p);
        // Measured from the cell's centre, using a single cell's size whatever the span.
        float dx = p[0] + getCellWidth() / 2f - x;
        float dy = p[1] + getCellHeight() / 2f - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // ---------------------------------------------------------------- occupancy

    private boolean[][] occupiedCells(Object ignore) {
        // Indexed [x][y], columns first, unlike CellInfo.occupied, which is a flat row-major
        // array.
        boolean[][] occupied = new boolean[getCellCountX()][getCellCountY()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Both the ignored object and overlapView are skipped, so a dragged view can be left
            // out either way.
            if (child == ignore || child == overlapView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // a child shifted aside under a drag goes back to its own cell when the drag ends
            int cellX = lp.hidden ? lp.originalCellX : lp.cellX;
            int cellY = lp.hidden ? lp.originalCellY : lp.cellY;
            for (int x = cellX; x < cellX + lp.spanX; x++) {
                for (int y = cellY; y < cellY + lp.spanY; y++) {
                    // Spans that stick out of the grid are cut off instead of failing.
                    if (x >= 0 && y >= 0 && x < occupied.length && y < occupied[0].length) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        return occupied;
    }

    private static boolean isAreaFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        // An area that runs off the grid is never free, so a span wider or taller than the page
        // always fails.
        if (cellX < 0 || cellY < 0 || cellX + spanX > occupied.length || cellY + spanY > occupied[0].length) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public int[] findVacantCell(int spanX, int spanY, Object ignore) {
        boolean[][] occupied = occupiedCells(ignore);
        // Rows are the outer loop, so the first hit is the top-most and then left-most area. The
        // result is null when nothing fits.
        for (int y = 0; y < getCellCountY(); y++) {
            for (int x = 0; x < getCellCountX(); x++) {
                if (isAreaFree(occupied, x, y, spanX, spanY)) {
                    return new int[] {x, y};
                }
            }
        }
        return null;
    }

    /**
     * Same search, but with checkOverlap the dragged view's own cells do not count as taken.
     */
    public int[] findVacantCell(int spanX, int spanY, View ignore, boolean checkOverlap) {
        return findVacantCell(spanX, spanY, checkOverlap ? ignore : (Object) ignore);
    }

    public int[] findCellForSpan(int spanX, int spanY, View ignore) {
        return findVacantCell(spanX, spanY, ignore);
    }

    public ArrayList<int[]> findVacantCells(int spanX, int spanY, View ignore) {
        ArrayList<int[]> result = new ArrayList<int[]>();
        boolean[][] occupied = occupiedCells(ignore);
        for (int y = 0; y < getCellCountY(); y++) {
            for (int x = 0; x < getCellCountX(); x++) {
                if (isAreaFree(occupied, x, y, spanX, spanY)) {
                    result.add(new int[] {x, y});
                }
            }
        }
        return result;
    }

    public boolean hasVacantCell(int spanX, int spanY, Object ignore, boolean checkOverlap) {
        return findVacantCell(spanX, spanY, ignore) != null;
    }

    public int getVacantCellCount() {
        // Counts free single cells with no child ignored.
        return findVacantCells(1, 1, null).size();
    }

    /**
     * Nearest free area to the given cell, searched outward ring by ring.
     */
    public int[] findFreeCell(int cellX, int cellY, int spanX, int spanY, Object ignore) {
        return findNearestArea(occupiedCells(ignore), cellX, cellY, spanX, spanY);
    }

    /**
     * Nearest area to the given cell that is free both on this page and in the given holes.
     */
    public int[] findAreaCell(boolean[][] holes, int cellX, int cellY, int spanX, int spanY) {
        boolean[][] occupied = occupiedCells(null);
        // holes may be smaller than the page; cells outside it are treated as not holed.
        for (int x = 0; x < occupied.length && x < holes.length; x++) {
            for (int y = 0; y < occupied[0].length && y < holes[x].length; y++) {
                occupied[x][y] |= holes[x][y];
            }
        }
        return findNearestArea(occupied, cellX, cellY, spanX, spanY);
    }

    private int[] findNearestArea(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int y = 0; y < getCellCountY(); y++) {
            for (int x = 0; x < getCellCountX(); x++) {
                if (isAreaFree(occupied, x, y, spanX, spanY)) {
                    // Euclidean distance between top-left cells. Only a strictly smaller distance
                    // replaces best, so on a tie the earlier area in row order wins: from (2,2),
                    // areas at (1,2) and (3,2) are both 1 away and (1,2) is kept.
                    double d = Math.hypot(x - cellX, y - cellY);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new int[] {x, y};
                    }
                }
            }
        }
        return best;
    }

    /**
     * Nearest free area to a pixel position; the cell goes into result.
     */
    public boolean canDropAt(int x, int y, int spanX, int spanY, View ignore, int[] result) {
        int[] cell = pixelToCell(x, y);
        // The pixel is clamped to a cell first, so a drop outside the grid still searches from the
        // nearest edge cell. result is written only on success and may be null.
        int[] found = findNearestArea(occupiedCells(ignore), cell[0], cell[1], spanX, spanY);
        if (found == null) {
            return false;
        }
        if (result != null) {
            result[0] = found[0];
            result[1] = found[1];
        }
        return true;
    }

    /**
     * Recomputes occupancy; with a view, only that view's cells are taken or released.
     */
    public void markViewCells(View view, boolean occupied) {
        if (view != null) {
            // Releasing makes the view the overlap view, so later searches skip its cells; taking
            // it back clears overlapView.
            overlapView = occupied ? null : view;
        }
        requestLayout();
    }

    public void setOverlapMode(View view, boolean overlap) {
        overlapView = overlap ? view : null;
    }

    // ---------------------------------------------------------------- children by cell

    public View getChildAtCell(int cellX, int cellY) {
        // Scans from the last child, so where spans overlap the child drawn on top wins. It uses
        // each child's current cell, including shifted children.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.spanX && cellY >= lp.cellY && cellY < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    public View findChildAt(int cellX, int cellY) {
        return getChildAtCell(cellX, cellY);
    }

    public View findChildAtCell(int[] cell) {
        return cell == null ? null : getChildAtCell(cell[0], cell[1]);
    }

    /**
     * The child covering the cell with row-major index y * countX + x.
     */
    public View getChildAtIndex(int index) {
        int countX = getCellCountX();
        // Row-major index, e.g. with 4 columns index 9 is cell (1, 2).
        return getChildAtCell(index % countX, index / countX);
    }

    /**
     * 1-based place of the cell inside the span of the child covering it, 1 for its top-left
     * cell; 0 for an empty cell.
     */
    public int getChildOrder(int index) {
        int countX = getCellCountX();
        int x = index % countX;
        int y = index / countX;
        View child = getChildAtCell(x, y);
        if (child == null) {
            return 0;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Counts row by row inside the span: for a 2x2 child at (1,1), cell (2,2) gives 1*2 + 1 +
        // 1 = 4.
        return (y - lp.cellY) * lp.spanX + (x - lp.cellX) + 1;
    }

    /**
     * Stores each child's index in the page as the page index on its item.
     */
    public void updateTagIndex() {
        // Writes this page's screenIndex into every child whose tag is an ItemInfo; other tags are
        // left alone.
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ((ItemInfo) tag).screen = screenIndex;
            }
        }
    }

    // ---------------------------------------------------------------- moving children

    public void addView(View child, int index, int cellX, int cellY, int spanX, int spanY) {
        LayoutParams lp;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Existing cell params are reused, margin params are converted with their margins kept,
        // and anything else gets fresh params.
        if (params instanceof LayoutParams) {
            lp = (LayoutParams) params;
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            lp = new LayoutParams((ViewGroup.MarginLayoutParams) params);
        } else {
            lp = new LayoutParams(cellX, cellY, spanX, spanY);
        }
        // commit makes the given cell both the placed and the original cell and clears hidden, so
        // a child added during a reorder starts unshifted.
        lp.setCell(cellX, cellY, spanX, spanY);
        lp.commit();
        // A View can have only one parent, so a child still attached elsewhere is detached first.
        if (child.getParent() instanceof ViewGroup && child.getParent() != this) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // A child already on this page only gets the new params, because adding it again would
        // fail.
        if (child.getParent() == this) {
            child.setLayoutParams(lp);
        } else {
            addView(child, index, lp);
        }
    }

    /**
     * Moves a child to the cell under the given pixel and stores its new place; a view from another
     * page is moved over.
     */
    public void moveChildTo(View child, int[] pixel, CellLayout source) {
        // The target cell is taken from the pixel, so any point inside a cell selects that cell.
        int[] cell = pixelToCell(pixel[0], pixel[1]);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // A move across pages keeps the span and goes through addView; a move within the page only
        // changes the params.
        if (source != null && source != this) {
            source.removeView(child);
            addView(child, -1, cell[0], cell[1], lp.spanX, lp.spanY);
        } else {
            lp.setCell(cell[0], cell[1], lp.spanX, lp.spanY);
            lp.commit();
            child.requestLayout();
        }
        Object tag = child.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            // Both the stored and the actual cell are updated, and the move is written at once
            // through LauncherModel.
            info.cellX = info.actualCellX = cell[0];
            info.cellY = info.actualCellY = cell[1];
            info.screen = screenIndex;
            LauncherModel.moveItemInDatabase(getContext(), info);
        }
    }

    public void reparentView(View view, int[] cell, CellLayout source) {
        int[] pixel = new int[2];
        cellToPoint(cell[0], cell[1], pixel);
        // With no source given, the view's current parent page, if any, is used, so a view from
        // another page is still detached.
        moveChildTo(view, pixel, source != null ? source : (view.getParent() instanceof CellLayout ? (CellLayout) view.getParent() : null));
    }

    /**
     * Animates the view from the drop point into its cell.
     */
    public void moveChildAnimated(int dropX, int dropY, int cellX, int cellY, int spanX, int spanY, View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int[] to = new int[2];
        cellToPoint(cellX, cellY, to);
        lp.setCell(cellX, cellY, spanX, spanY);
        // The animation starts at the drop point's offset from the target cell and slides to zero,
        // so the view seems to travel from where it was dropped. The params already hold the
        // target cell, and requestLayout below places the view there.
        TranslateAnimation animation = new TranslateAnimation(dropX - to[0], 0, dropY - to[1], 0);
        animation.setDuration(200);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        // The listener gets the animator, the params, the target cell and the set, for use when
        // the 200 ms animation ends.
        set.setAnimationListener(new LayoutAnimationListener(animator, lp, view, cellX, cellY, set, true));
        view.startAnimation(set);
        requestLayout();
    }

    /**
     * Shifts the children covering the area [x0, x1) x [y0, y1) to the nearest free cells, so the
     * dragged item can go there; returns whether every child found a place. Children move only with
     * animate, when the drag handler has scheduled the dragged item's placement (not while it hovers
     * to merge into a folder).
     */
    public boolean reorderCells(int x0, int x1, int y0, int y1, boolean animate) {
        // Without animate, nothing is shifted and the result is false.
        if (!animate) {
            return false;
        }
        setReorderMode(true);
        // The target area is marked taken first, so shifted children cannot land back inside it.
        boolean[][] occupied = occupiedCells(overlapView);
        for (int x = Math.max(0, x0); x < Math.min(x1, occupied.length); x++) {
            for (int y = Math.max(0, y0); y < Math.min(y1, occupied[0].length); y++) {
                occupied[x][y] = true;
            }
        }
        boolean placed = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == overlapView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Overlap test on half-open ranges: a 1x1 child at (2,0) is inside the area x [1,3), y
            // [0,1), but one at (3,0) is not.
            boolean inArea = lp.cellX < x1 && lp.cellX + lp.spanX > x0 && lp.cellY < y1 && lp.cellY + lp.spanY > y0;
            if (!inArea) {
                continue;
            }
            // Children are handled in child order, and each new area is marked taken before the
            // next search, so two shifted children never get the same cells. A child with no room
            // stays where it is and makes the result false.
            int[] found = findNearestArea(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY);
            if (found == null) {
                placed = false;
                continue;
            }
            for (int x = found[0]; x < found[0] + lp.spanX; x++) {
                for (int y = found[1]; y < found[1] + lp.spanY; y++) {
                    occupied[x][y] = true;
                }
            }
            // The first shift saves the committed cell, and later shifts in the same drag keep
            // that first cell, so setReorderMode(false) restores the child's original place.
            if (!lp.hidden) {
                lp.originalCellX = lp.cellX;
                lp.originalCellY = lp.cellY;
                lp.hidden = true;
            }
            if (animate) {
                int[] from = new int[2];
                cellToPoint(lp.cellX, lp.cellY, from);
                moveChildAnimated(from[0], from[1], found[0], found[1], lp.spanX, lp.spanY, child);
            } else {
                lp.setCell(found[0], found[1], lp.spanX, lp.spanY);
            }
        }
        // True only if an animation was already running when the shifting finished.
        pendingAnimation = animate && animator.animating;
        requestLayout();
        return placed;
    }

    public void setReorderMode(boolean reorder) {
        // active tells users of the CellAnimator that a reorder is in progress.
        animator.active = reorder;
        if (!reorder) {
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                // Each shifted child goes back to the cell saved at its first shift, and clearing
                // hidden makes it count at its own cell again.
                if (lp.hidden) {
                    lp.hidden = false;
                    lp.setCell(lp.originalCellX, lp.originalCellY, lp.spanX, lp.spanY);
                }
            }
            requestLayout();
        }
    }

    public boolean isCellAnimating() {
        return animator.animating;
    }

    public boolean isPendingAnimation() {
        return pendingAnimation;
    }

    public void resetAnimations() {
        // Stops all running child animations and forgets them, leaving each child at whatever cell
        // its params hold.
        animator.animations.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        animator.animating = false;
        pendingAnimation = false;
    }

    /**
     * Called when the last shifted child has reached its new cell.
     */
    public void onReorderFinished() {
        pendingAnimation = false;
    }

    /**
     * Keeps the shifted cells as the children's cells and writes their items.
     */
    public void notifyLayoutChanged(boolean save) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Object tag = child.getTag();
            // Hidden children are skipped because their cell is still a preview; only cells that
            // changed are written to the database.
            if (save && tag instanceof ItemInfo && !lp.hidden) {
                ItemInfo info = (ItemInfo) tag;
                if (info.cellX != lp.cellX || info.cellY != lp.cellY) {
                    info.cellX = info.actualCellX = lp.cellX;
                    info.cellY = info.actualCellY = lp.cellY;
                    LauncherModel.moveItemInDatabase(getContext(), info);
                }
            }
        }
        requestLayout();
    }

    // ---------------------------------------------------------------- drag feedback

    public void setDragPreview(DragView dragView, Paint highlightPaint, Paint paint) {
        dragPreview = dragView;
        // The second paint wins when given; otherwise the highlight paint is used.
        previewPaint = paint != null ? paint : highlightPaint;
        invalidate();
    }

    public boolean updateHoverRect(Rect rect) {
        // Returns false when nothing changed, and only a change triggers a redraw.
        if (rect == null || hoverRect.equals(rect)) {
            return false;
        }
        hoverRect.set(rect);
        invalidate();
        return true;
    }

    public void setHighlighted() {
        highlighted = true;
        invalidate();
    }

    public void clearHighlight() {
        highlighted = false;
        hoverRect.setEmpty();
        invalidate();
    }

    public void clearDragOutline() {
        dragPreview = null;
        hoverRect.setEmpty();
        invalidate();
    }

    public void resetDragState() {
        clearDragOutline();
        highlighted = false;
        overlapView = null;
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void refreshChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        refresh();
    }

    public void drawBackground(Canvas canvas, int alpha) {
        // Dividing by 5 keeps the fill faint: the full 255 used while editing becomes 51.
        backgroundPaint.setAlpha(alpha / 5);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (editing) {
            drawBackground(canvas, 255);
        }
        // Drawn only when highlighted and the rectangle is non-empty, with the background paint as
        // a fallback when no preview paint was set.
        if (highlighted && !hoverRect.isEmpty()) {
            Paint paint = previewPaint != null ? previewPaint : backgroundPaint;
            canvas.drawRect(hoverRect, paint);
        }
        super.onDraw(canvas);
    }

    /**
     * Public so that a page's children can be drawn onto another canvas, as the screen share does.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Records the cell under a touch in the CellInfo tag, so a long press knows what it is on.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a touch down updates the info, and only when the tag is a CellInfo. Returning false
        // always lets the gesture reach the children as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getTag() instanceof CellInfo) {
            CellInfo info = (CellInfo) getTag();
            int[] cell = pixelToCell((int) ev.getX(), (int) ev.getY());
            View child = getChildAtCell(cell[0], cell[1]);
            info.cell = child;
            info.screen = screenIndex;
            info.layout = this;
            // On an occupied cell, the child's own top-left cell and span are reported, not the
            // touched cell; an empty cell reports itself as 1x1.
            if (child != null) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                info.spanX = lp.spanX;
                info.spanY = lp.spanY;
            } else {
                info.cellX = cell[0];
                info.cellY = cell[1];
                info.spanX = 1;
                info.spanY = 1;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The page takes exactly the size offered, whatever the measure mode.
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Span in pixels counts the gaps between covered cells, so 2 cells of 100 with gap 8
            // give 208. Margins are then taken off, and a negative result is clamped to 0.
            lp.pixelSpanX = lp.spanX * getCellWidth() + (lp.spanX - 1) * gapX();
            lp.pixelSpanY = lp.spanY * getCellHeight() + (lp.spanY - 1) * gapY();
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.pixelSpanX - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.pixelSpanY - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] p = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children are placed at their current cell, so a shifted child appears at its preview
            // cell.
            cellToPoint(lp.cellX, lp.cellY, p);
            int left = p[0] + lp.leftMargin;
            int top = p[1] + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only cell params are accepted; ViewGroup converts other params through
        // generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Default params put a child in cell (0,0) with a 1x1 span.
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) p) : new LayoutParams(0, 0, 1, 1);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Cell position and span of a child; pixelX/pixelY keep the cell it was placed in, and
     * originalCellX/Y the cell it returns to after a reorder preview.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;
        public int pixelX;
        public int pixelY;
        public int pixelSpanX;
        public int pixelSpanY;
        public int originalCellX;
        public int originalCellY;
        /**
         * True while the child sits at a cell chosen by reorderCells instead of its committed
         * cell.
         */
        public boolean hidden;
        public boolean skipLayout;

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // The MATCH_PARENT size is not used: onMeasure sizes children from their spans.
            super(MATCH_PARENT, MATCH_PARENT);
            setCell(cellX, cellY, spanX, spanY);
            commit();
        }

        public void setCell(int cellX, int cellY, int spanX, int spanY) {
            this.cellX = cellX;
            this.cellY = cellY;
            // Spans below 1 are raised to 1, so every child covers at least one cell.
            this.spanX = Math.max(1, spanX);
            this.spanY = Math.max(1, spanY);
        }

        /**
         * Makes the current cell the one the child is placed in.
         */
        public void commit() {
            // pixelX and pixelY receive cell coordinates here, not pixels.
            pixelX = originalCellX = cellX;
            pixelY = originalCellY = cellY;
            hidden = false;
        }
    }
}
