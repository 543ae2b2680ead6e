/*
 * A preview cell that acts as a drop target for items dragged from the workspace, a folder, the
 * dock or the drawer. acceptDrop checks whether the target screen has room near the touch point;
 * that screen is the workspace child at targetIndex, or screen 0 when there is none. It stores the
 * found cells and a noSpace flag, and asks the PreviewController to show or hide its hint.
 * onDragEnter then places the item on that screen, first adding a new screen when this cell is
 * highlighted. onDragOver, onDragExit and onDrop post delayed runnables and lock or unlock
 * DrawerToggler, with highlightActive recording whether the lock is held.
 */
package com.nd.hilauncherdev.launcher.preview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.kitset.DrawerToggler;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

import java.util.ArrayList;

public class PreviewCellView extends FrameLayout implements DropTarget {

    /**
     * Must be set before any drag callback, because acceptDrop and onDragEnter read its workspace
     * and call its hint methods.
     */
    PreviewController dropListener;

    /**
     * When true, this cell stands for a screen still to be created: onDragEnter adds a screen and
     * targets it.
     */
    private boolean highlighted = false;

    /**
     * Set by acceptDrop when no room was found; it stops the hover and highlight steps and sends
     * onDragEnter down its failure branch.
     */
    private boolean noSpace = false;

    /**
     * Cells found by acceptDrop outside scene mode; null when the search returned none.
     */
    private int[] layoutCells = null;

    /**
     * Cells found by CellUtils.findDockCell in scene mode.
     */
    private int[] dockCells = null;

    /**
     * onDragExit locks only while this is false and sets it, and onDrop unlocks only while it is
     * true and clears it.
     */
    boolean highlightActive = false;

    /**
     * Index of the workspace child this cell targets; at -1, getChildAt returns null.
     */
    int targetIndex = -1;

    /**
     * Posted from onDragOver with a two-second delay and removed in onDragEnter and onDrop.
     */
    private Runnable hoverRunnable = new CellDragResetTask(this);

    private Runnable clearHighlightRunnable = new CellToggleTask(this);

    public PreviewCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a point in this view to a column and row of a maxWidgetSpanX by maxWidgetSpanY grid.
     * The width minus both gutters is split evenly, and the first column whose right edge lies
     * past the point's fraction wins. Points left of the gutter give 0, and points past the right
     * edge keep the last index. Example with four columns, width 220 and gutter 10: x = 115 gives
     * (115 - 10) / 200 = 0.525, which first falls below 0.75, so cellX is 2.
     */
    private int[] findCellIndices(int x, int y, CellLayout cellLayout) {
        Resources res = this.getResources();
        int defaultGutterSize = res.getDimensionPixelSize(R.dimen.preview_default_gutter_size);
        float gutterXSize = defaultGutterSize;
        float gutterYSize = defaultGutterSize;

        float gutterXTotal = 2.0F * gutterXSize;

        float usedWidth = (float) getWidth() - gutterXTotal;

        // Rows use only the cell layout's height ratio of this view, and a quarter of the leftover
        // height is added to the top gutter; for a view height of 300 and a ratio of 0.8, the grid
        // is 240 high and the offset is 15.
        float height = cellLayout.getCellHeightRatio() * (float) getHeight();

        float heightMod = 0.25F * ((float) getHeight() - height);
        float myGutterY = gutterYSize + heightMod;

        int lastX = Launcher.maxWidgetSpanX - 1;
        int lastY = Launcher.maxWidgetSpanY - 1;
        int cellX = lastX;
        int cellY = lastY;
        float hWeightX = ((float) x - gutterXSize) / usedWidth;
        for (int j = 0; j < Launcher.maxWidgetSpanX; j++) {
            if (hWeightX < (float) (j + 1) * (1.0F / (float) Launcher.maxWidgetSpanX)) {
                cellX = j;
                break;
            }
        }

        float hWeightY = ((float) y - myGutterY) / height;

        for (int i = 0; i < Launcher.maxWidgetSpanY; i++) {
            if (hWeightY < (float) (i + 1) * (1.0F / (float) Launcher.maxWidgetSpanY)) {
                cellY = i;
                break;
            }
        }

        int coords[] = { cellX, cellY };
        return coords;
    }

    /**
     * Grows the view to 110% around the centre of its visible rect in 150 ms; fill-after keeps the
     * scaled size once the animation ends, and scaleDown reverses it.
     */
    final void scaleUp() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        ScaleAnimation sa = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, rect.exactCenterX(),
                rect.exactCenterY());
        sa.setDuration(150L);
        sa.setFillAfter(true);
        startAnimation(sa);
    }

    final void scaleDown() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        ScaleAnimation sa = new ScaleAnimation(1.1F, 1.0F, 1.1F, 1.0F, rect.exactCenterX(),
                rect.exactCenterY());
        sa.setDuration(150L);
        sa.setFillAfter(true);
        startAnimation(sa);
    }

    public void setTargetIndex(int index) {
        targetIndex = index;
    }

    public void setDropListener(PreviewController dropListener) {
        this.dropListener = dropListener;
    }

    public void setHighlighted(boolean highlight) {
        highlighted = highlight;
    }

    @Override
    public boolean acceptDrop(ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        Workspace workspace = this.dropListener.workspace;
        // getChildAt returns null for an index outside the children, such as -1 or a screen not
        // yet added.
        CellLayout cell = (CellLayout) workspace.getChildAt(this.targetIndex);
        if (!ThemeStorage.isSceneMode()) {
            boolean done = false;
            // When there is no such screen, screen 0 supplies the geometry and the search runs
            // over an all-free occupancy grid instead of any screen's real items.
            if (cell == null) {
                done = true;
                cell = (CellLayout) workspace.getChildAt(0);
            }

            int[] indices = this.findCellIndices(x, y, cell);
            ItemInfo itemInfo = (ItemInfo) dragInfo;
            // The item's pixel size is converted to cell spans for the searches.
            int[] spans = CellLayoutConfig.pixelToSpan(itemInfo.width, itemInfo.height);
            int spanX = spans[0];
            int spanY = spans[1];
            if (!done) {
                this.layoutCells = cell.findFreeCell(indices[0], indices[1], spanX, spanY,
                        dragView.getContentView());
            } else {

                boolean[][] occupiedHoles = new boolean[Launcher.maxWidgetSpanX][Launcher.maxWidgetSpanY];
                this.layoutCells = cell.findAreaCell(occupiedHoles, indices[0], indices[1], spanX,
                        spanY);
            }

            // Room anywhere on the screen also clears noSpace, so noSpace can be false while
            // layoutCells is null; onDragEnter still needs layoutCells or dockCells to be non-null
            // to place the item.
            boolean hasPlace = cell.hasVacantCell(spanX, spanY, dragView.getContentView(), true);
            if (this.layoutCells != null || hasPlace) {
                this.noSpace = false;
                this.dropListener.hideHint();
            } else {
                // While noSpace is set this cell stops arming the hover and highlight steps; it is
                // cleared when a later check finds space.
                this.noSpace = true;
                this.dropListener.showHint();
            }
        } else {
            // Scene mode refuses a missing screen; every other path returns true and leaves the
            // outcome to noSpace.
            if (cell == null)
                return false;
            this.dockCells = CellUtils.findDockCell(cell, (ItemInfo) dragInfo);
            if (this.dockCells == null) {
                this.noSpace = true;
                this.dropListener.showHint();
            } else {
                this.noSpace = false;
                this.dropListener.hideHint();
            }
        }
        return true;

    }

    public void setHighlightBackground() {
        View workspacePreviewBackground = findViewById(R.id.workspace_preview_background);
        workspacePreviewBackground.setBackgroundResource(R.drawable.workspace_preview_draging);
    }

    @Override
    public void onDragEnter(ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Cancels the hover runnable posted by onDragOver before the item is placed.
        this.removeCallbacks(this.hoverRunnable);
        Workspace workspace = this.dropListener.workspace;
        if (this.highlighted && !ThemeStorage.isSceneMode()) {
            // The child count is the index that the screen added next will take.
            this.targetIndex = workspace.getChildCount();
            workspace.getScreenList().addScreen();
        }

        this.dropListener.hide();
        if (!this.noSpace && (this.layoutCells != null || this.dockCells != null)) {
            workspace.snapToPage(this.targetIndex, 0, false, true, true);
            if (!ThemeStorage.isSceneMode()) {
                // Workspace items return here without onViewStateChanged; the other sources are
                // told true after placement.
                if (dragSource instanceof Workspace) {
                    workspace.addToScreen(this.targetIndex, this.layoutCells);
                    return;
                } else if (dragSource instanceof FolderSlidingView) {
                    workspace.dropIntoScreen(this.targetIndex, null, dragInfo);

                } else if (dragSource instanceof MagicDockbar) {
                    CellLayout cellLayout = workspace.getPageLayout(this.targetIndex);
                    workspace.placeDockedItem(cellLayout, dragInfo, this.layoutCells);

                } else if (dragSource instanceof DrawerSlidingView) {
                    // The drag controller's full item list is passed along with dragInfo.
                    ArrayList list = workspace.getLauncher().getDragController().getDragItems();
                    workspace.addDrawerItems(this.targetIndex, dragInfo, list);
                }
            } else {
                if (dragSource instanceof Workspace) {
                    workspace.addToScreen(this.targetIndex, this.dockCells);
                    return;
                } else if (dragSource instanceof FolderSlidingView) {
                    workspace.dropIntoScreen(this.targetIndex, null, dragInfo);
                } else if (dragSource instanceof MagicDockbar) {
                    CellLayout cellLayout = workspace.getPageLayout(this.targetIndex);
                    workspace.placeDockedItem(cellLayout, dragInfo, this.dockCells);
                } else if (dragSource instanceof DrawerSlidingView) {
                    ArrayList list = workspace.getLauncher().getDragController().getDragItems();
                    workspace.addDrawerItems(this.targetIndex, dragInfo, list);
                }
            }

            dragSource.onViewStateChanged(this, true);
        } else {
            // No room: the hint is hidden, a toast is shown, the workspace snaps back to its
            // current screen, and the source is told the drop failed.
            this.dropListener.hideHint();
            Toast.makeText(this.mContext, R.string.preview_unable_to_add_to_desktop, Toast.LENGTH_SHORT).show();
            workspace.snapToPage(workspace.getCurrentScreen(), 0, false, true, true);
            dragSource.onViewStateChanged(this, false);
        }
    }

    @Override
    public int getDropMode() {
        return 0;
    }

    public void clearHighlightBackground() {
        View workspacePreviewBackground = findViewById(R.id.workspace_preview_background);
        workspacePreviewBackground.setBackgroundResource(R.drawable.workspace_preview_background);
    }

    @Override
    public void onDragOver(ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        if (!this.highlighted && !this.noSpace) {
            // Each call posts the runnable again; removeCallbacks in onDragEnter and onDrop
            // removes every pending copy.
            this.postDelayed(this.hoverRunnable, 2000L);
        }

    }

    @Override
    public void onDragExit(ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Runs only until highlightActive is set; a non-highlighted cell with no space takes no
        // lock.
        if (!this.highlightActive) {
            if (!this.highlighted && !this.noSpace) {
                highlightActive = true;
                DrawerToggler.lock(this);
                this.setHighlightBackground();
                this.postDelayed(this.clearHighlightRunnable, 100L);
            } else if (this.highlighted) {
                // A highlighted cell takes the lock and posts the runnable without changing its
                // background.
                highlightActive = true;
                DrawerToggler.lock(this);
                this.postDelayed(this.clearHighlightRunnable, 100L);
            }
        }

    }

    @Override
    public void onDrop(ViewStateListener dragSource, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        if (this.hoverRunnable != null) {
            this.removeCallbacks(this.hoverRunnable);
        }

        // Undoes whichever onDragExit step ran: the lock is released, a non-highlighted cell gets
        // its normal background back, and the runnable is posted after 10 ms.
        if (!this.highlighted && !this.noSpace && this.highlightActive) {
            this.highlightActive = false;
            DrawerToggler.unlock(this);
            this.clearHighlightBackground();
            this.postDelayed(this.clearHighlightRunnable, 10L);
        } else if (this.highlighted && this.highlightActive) {
            this.highlightActive = false;
            DrawerToggler.unlock(this);
            this.postDelayed(this.clearHighlightRunnable, 10L);
        } else if (this.noSpace) {
            // No lock was taken on this path, so a no-space drag only needs its hint hidden.
            this.dropListener.hideHint();
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Any non-visible state drops the background; resource 0 means none.
        if (visibility != View.VISIBLE) {
            this.setBackgroundResource(0);
        }
    }

}
