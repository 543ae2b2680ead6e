/*
 * Reorders views across a row of paged DraggerLayout grids while an item is dragged. onDragStart
 * records the starting page and slot and hands the drag to the DragController, which calls the
 * DropTarget callbacks. onDragExit holds the hover logic: it waits for the pointer to rest over a
 * child, then posts a delayed HoverRunnable that calls moveTargetBackward, moveTargetForward or
 * onHoverRelayout. moveDraggedView shifts views so each page keeps its child count, and
 * reorderAfterDrop reverses those shifts. lastPage, startSlot, targetPosition and the hover fields
 * are state shared by these steps, and layoutIdle stops the layout changes from nesting.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageData;
import com.nd.hilauncherdev.launcher.DragController;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.PageVisibility;
import com.nd.hilauncherdev.launcher.ViewStateListener;

import java.util.ArrayList;

public abstract class DraggerSlidingView extends CommonSlidingView implements
        PageVisibility, ViewStateListener, DropTarget {

    public DraggerSlidingView(Context context) {
        super(context);
    }

    public DraggerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Object dragInfo;

    public DragController dragController;

    /**
     * Horizontal distance from a target's center within which the drag center counts as hovering
     * over the center. resetTolerance sets this and toleranceY to 0, so only an exact center match
     * qualifies unless a subclass overrides that method.
     */
    protected int toleranceX;

    protected int toleranceY;

    /**
     * Slot the dragged view started in on originPage; reorderAfterDrop puts the view back at this
     * index.
     */
    protected int startX;

    protected int startY;

    /**
     * Page that was shown when the drag started.
     */
    protected int originPage;

    /**
     * Current slot of the dragged view on lastPage. moveDraggedView sets it to the slot just used,
     * and the move methods refuse to step onto it.
     */
    protected int startSlot;

    /**
     * Page that currently holds the dragged view. It lags behind getCurrentScreen until
     * moveDraggedView runs after a page change.
     */
    protected int lastPage;

    private int[] dragCenter = new int[2];

    /**
     * Slot the dragged view should move to next, or -1 when no move is pending. moveDraggedView
     * resets it to -1 after each move.
     */
    private int targetPosition = -1;

    /**
     * Target slot of the last posted hover task, kept so the same hover is not posted twice.
     */
    private int lastTargetPosition = -1;

    /**
     * Hover region of the last posted task: 0 is left, 1 is center, 2 is right.
     */
    private int lastHoverRegion = -1;

    protected View draggedView;

    protected View lastHoverView;// 上一次的 悬浮View

    protected View hoverTarget;// 目标View

    protected DragView dragView;

    protected int initialY;

    /**
     * Milliseconds the pointer must rest before a hover task runs.
     */
    protected int hoverDelay = 200;

    /**
     * True while a HoverRunnable is executing. While it is set, onDragExit cancels any hover and
     * returns.
     */
    boolean runningHover = false;

    /**
     * Set when a center hover has run onHoverRelayout. The next finishPendingUpdate call delivers
     * onPendingUpdate and clears the flag.
     */
    protected boolean pendingUpdate = false;

    /**
     * Forces onDragExit to post a new hover task even when target, slot and region are unchanged.
     * It is raised again whenever a queued task is cancelled.
     */
    private boolean hoverReset = true;

    /**
     * Guard that keeps moveDraggedView and reorderAfterDrop from starting while either is already
     * rearranging views.
     */
    private boolean layoutIdle = true;

    /**
     * Hover task currently queued with postDelayed, or null.
     */
    private HoverRunnable hoverTask = null;

    /**
     * When no child is under the pointer, appends the dragged view at the end of the current page.
     * This happens only if the page accepts another child and the pointer is on another page or
     * outside the dragged view. The index is childCount - 1 because moveDraggedView removes the
     * dragged view first. For example, 5 children on the same page give 4, which is the end of the
     * remaining 4.
     */
    private void handleDragOutside(final View draggedView, final View target,
            final int xOffset, final int yOffset) {
        if (target == null) {// 如果拖动到空白区域
            DraggerLayout layout = (DraggerLayout) getChildAt(getCurrentScreen());
            if (layout.canAcceptChild()
                    && (lastPage != getCurrentScreen() || !isPointInside(
                            draggedView, xOffset, yOffset))) {
                targetPosition = layout.getChildCount() - 1;
                moveDraggedView();
            }
        }
    }

    /**
     * Delivers the deferred onPendingUpdate once for a center hover, then clears the flag. It does
     * nothing when no center hover is pending.
     */
    private void finishPendingUpdate(final View draggedView, final View target,
            final DragView dragView) {
        if (pendingUpdate) {// 更新命令挂起。只在hover时挂起
            onPendingUpdate(draggedView, target, dragView);
            pendingUpdate = false;
        }
    }

    /**
     * Compares the centers axis by axis. With both tolerances at 10 and a rect center of (100,
     * 100), a drag center of (108, 112) passes on x with a gap of 8 but fails on y with 12, so the
     * result is false.
     */
    private boolean isWithinTolerance(final Rect rect, final int[] dragCenter) {
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        return Math.abs(centerX - dragCenter[0]) <= this.toleranceX
                && Math.abs(centerY - dragCenter[1]) <= this.toleranceY;
    }

    /**
     * Removes the queued hover task, if there is one. hoverReset is raised only when a task was
     * actually dropped.
     */
    private void cancelHover() {
        if (hoverTask != null) {
            removeCallbacks(hoverTask);
            hoverTask = null;
            hoverReset = true;
        }
    }

    /**
     * True when x lies in the strip getEdgeSize pixels wide at either side. With width 480 and
     * edge 40, any x up to 40 or above 440 counts, and hovering is skipped there.
     */
    private boolean isInEdgeZone(final int x) {
        int width = getWidth();
        int dragEdgeSize = dragController.getEdgeSize();
        return x <= dragEdgeSize || x > width - dragEdgeSize;
    }

    /**
     * Handles a hover on a target's left side. When the dragged view sits earlier on the same
     * page, or on an earlier page, removing it shifts the target down by one, so the slot is
     * decremented: start slot 2 and target 5 give 4. The move stops if that yields -1 or the
     * dragged view's own slot. Otherwise the target slot is used unchanged.
     */
    void moveTargetBackward() {
        int newPosition = this.targetPosition;
        if ((getCurrentScreen() == lastPage && startSlot < this.targetPosition)
                || getCurrentScreen() > lastPage) {
            newPosition = this.targetPosition - 1;
            if (newPosition == -1
                    || (getCurrentScreen() == lastPage && newPosition == startSlot)) {
                return;
            }
        }
        this.targetPosition = newPosition;
        moveDraggedView();
    }

    /**
     * Mirror of moveTargetBackward for a target's right side. When the dragged view sits later on
     * the same page, or on a later page, the slot is incremented. The move is dropped if the slot
     * reaches page capacity or the start slot: on a 4 by 4 page, target 15 becomes 16 and nothing
     * moves. Column or row counts below 1 are treated as 1.
     */
    void moveTargetForward() {
        int newPosition = this.targetPosition;
        if ((getCurrentScreen() == lastPage && startSlot > this.targetPosition)
                || getCurrentScreen() < lastPage) {
            int cols = currentPage.getColumns() > 0 ? currentPage.getColumns() : 1;
            int rows = currentPage.getRows() > 0 ? currentPage.getRows() : 1;
            int capacity = cols * rows;
            newPosition = this.targetPosition + 1;
            if (newPosition == capacity
                    || (getCurrentScreen() == lastPage && newPosition == startSlot)) {
                return;
            }
        }
        this.targetPosition = newPosition;
        moveDraggedView();
    }

    /**
     * Moves draggedView from lastPage to targetPosition on the current page, so callers must set
     * targetPosition first. Across pages, each page in between passes one edge child to its
     * neighbour so every page keeps its count, and the dragged view fills the freed spot.
     * Afterwards lastPage and startSlot hold the new position and targetPosition is back to -1.
     */
    protected void moveDraggedView() {
        if (layoutIdle) {
            layoutIdle = false;
            DraggerLayout lastLayout = (DraggerLayout) getChildAt(lastPage);
            DraggerLayout currentLayout = (DraggerLayout) getChildAt(getCurrentScreen());
            if ((lastLayout == null) || (currentLayout == null)
                    || (draggedView == null)) {
                return;
            }
            // Taking the dragged view off its old page first leaves the gap that the cascaded
            // child fills at that page's far end.
            lastLayout.removeView(draggedView);
            if (lastPage != getCurrentScreen()) {
                // Current page is earlier: each page from the current one up to lastPage hands its
                // last child to the front of the next page.
                if (getCurrentScreen() < lastPage) {
                    for (int i = getCurrentScreen(); i < lastPage; i++) {
                        DraggerLayout fromPage = (DraggerLayout) getChildAt(i);
                        DraggerLayout toPage = (DraggerLayout) getChildAt(i + 1);

                        View view = fromPage.getChildAt(fromPage
                                .getChildCount() - 1);
                        fromPage.removeView(view);
                        if (i == getCurrentScreen()) {
                            fromPage.addView(draggedView, targetPosition);
                            ScrollInfo scroll = (ScrollInfo) draggedView
                                    .getTag(R.id.common_view_holder);
                            // The ScrollInfo tag's slideCount is set to the index of the page that
                            // now holds the view.
                            scroll.slideCount = i;
                            fromPage.relayoutWithoutChild(draggedView);
                        }
                        toPage.addView(view, 0);
                        toPage.relayoutChildren();
                    }
                } else {
                    // Current page is later: each page from the current one down to lastPage hands
                    // its first child to the end of the previous page.
                    for (int i = getCurrentScreen(); i > lastPage; i--) {
                        DraggerLayout fromPage = (DraggerLayout) getChildAt(i);
                        DraggerLayout toPage = (DraggerLayout) getChildAt(i - 1);

                        View view = fromPage.getChildAt(0);
                        fromPage.removeView(view);
                        if (i == getCurrentScreen()) {
                            fromPage.addView(draggedView, targetPosition);
                            ScrollInfo scroll = (ScrollInfo) draggedView
                                    .getTag(R.id.common_view_holder);
                            scroll.slideCount = i;
                            fromPage.relayoutWithoutChild(draggedView);
                        } else {
                            fromPage.relayoutChildren();
                        }
                        toPage.addView(view, -1);
                        toPage.relayoutChildren();
                    }
                }
            } else {
                // Same page: the view is re-inserted at targetPosition only if its removal left it
                // without a parent.
                currentLayout.removeView(draggedView);
                if (draggedView.getParent() == null) {
                    currentLayout.addView(draggedView, targetPosition);
                    currentLayout.relayoutWithoutChild(draggedView);
                }
            }
            // Records the new position so the next hover is measured from it.
            lastPage = getCurrentScreen();
            startSlot = targetPosition;
            targetPosition = -1;
            layoutIdle = true;
        }
    }

    /**
     * Finds the child under the drag view's center by subtracting the touch offset and adding half
     * the drag view's size. If that misses, it retries at the drag view's left edge with its
     * vertical center. A null dragView probes the offset point itself.
     */
    protected View findTargetView(final int x, final int y,
            final int xOffset, final int yOffset, final View dragView) {
        DraggerLayout layout = (DraggerLayout) getChildAt(getCurrentScreen());
        int localX = x - xOffset + (dragView == null ? 0 : dragView.getWidth() / 2);
        int localY = y - yOffset + (dragView == null ? 0 : dragView.getHeight() / 2);
        View target = layout.findChildViewAt(localX, localY);
        if (target == null) {
            target = layout.findChildViewAt(x - xOffset, y - yOffset
                    + (dragView == null ? 0 : dragView.getHeight() / 2));
        }
        return target;
    }

    @Override
    protected void resetTolerance(Context context) {
        this.toleranceY = 0;
        this.toleranceX = 0;
    }

    public void startDrag(View view, int originPage, int region,
            Object dragInfo) {
        beginDrag(view, originPage, region, dragInfo, null);
    }

    public void beginDrag(View view, int originPage, int region,
            Object dragInfo, ArrayList items) {
        onDragStart(view, originPage, region, dragInfo, items);
    }

    /**
     * The region argument becomes both startX and startSlot, and the originPage argument is stored
     * in startY and initialY. The originPage and lastPage fields instead come from
     * getCurrentScreen. The controller then runs the drag in MODE_WITH_DELAY with this view as the
     * source.
     */
    public void onDragStart(View view, int originPage, int region,
            Object dragInfo, ArrayList items) {
        lastPage = this.originPage = getCurrentScreen();
        this.draggedView = view;
        this.dragInfo = dragInfo;
        this.startX = region;
        this.startSlot = region;
        this.startY = originPage;
        this.initialY = originPage;
        this.dragController.startDrag(view, this, dragInfo,
                DragController.MODE_WITH_DELAY, items);
    }

    protected void dispatchDragOutside(View draggedView, View target,
            DragView dragView, int x, int y) {
        handleDragOutside(draggedView, target, x, y);
    }

    /**
     * When clearStyle is set, refreshes the current page through updatePage with the dragged
     * view's ScrollInfo. Any pending child views held by the controller are cleared in both cases.
     */
    @Override
    public void onViewStateChanged(View view, boolean clearStyle) {
        ScrollInfo info = (ScrollInfo) draggedView
                .getTag(R.id.common_view_holder);
        if (clearStyle) {
            this.updatePage(currentPage, info);
        }
        if (dragController.getPendingChildViews() != null) {
            dragController.getPendingChildViews().clear();
        }
    }

    public abstract void updatePage(PageData pageData, ScrollInfo scrollInfo);

    /**
     * 拖到左边缘时滑到上一页
     */
    @Override
    public void show() {
        scrollToPosition(getCurrentScreen() - 1);
    }

    /**
     * 拖到右边缘时滑到下一页
     */
    @Override
    public void hide() {
        scrollToPosition(getCurrentScreen() + 1);
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    //点(x, y)是否落在view的区域内
    public boolean isPointInside(View draggingView, int x, int y){
        if(draggingView!=null){
            Rect contained = new Rect();
            draggingView.getHitRect(contained);
            if(contained.contains(x, y)){
                return true;
            }
        }
        return false;
    }

    /**
     * Beyond isDropAllowed, also refuses while the hover target is the dragged view itself.
     */
    @Override
    public boolean acceptDrop(ViewStateListener sender, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return isDropAllowed(sender, x, y, xOffset, yOffset, dragView, dragInfo)
                && (draggedView != hoverTarget);
    }

    /**
     * Uses the same two probes as findTargetView but returns the child index, or -1 when both
     * miss.
     */
    protected int findTargetPosition(final int x, final int y,
            final int xOffset, final int yOffset, final View dragView) {
        DraggerLayout layout = (DraggerLayout) getChildAt(getCurrentScreen());
        int localX = x - xOffset + (dragView == null ? 0 : dragView.getWidth() / 2);
        int localY = y - yOffset + (dragView == null ? 0 : dragView.getHeight() / 2);
        int index = layout.findChildIndexAt(localX, localY);
        if (index == -1) {
            index = layout.findChildIndexAt(x - xOffset, y - yOffset
                    + (dragView == null ? 0 : dragView.getHeight() / 2));
        }
        return index;
    }

    /**
     * Pointer position from the previous onDragExit call, used to tell whether the pointer has
     * come to rest.
     */
    private int lastDragX, lastDragY;
    @Override
    public void onDragEnter(ViewStateListener sender, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (!acceptDrop(sender, x, y, xOffset, yOffset, dragView, dragInfo)) {
            return;
        }
        cancelHover();
        hoverTarget = findTargetView(x, y, xOffset, yOffset, dragView);
       if (!pendingUpdate) {
                handleDragOutside(draggedView, hoverTarget, x, y);
        } else {
            this.targetPosition = ((DraggerLayout) getChildAt(getCurrentScreen())).findChildIndexAt(x, y);
            dispatchDragOutside(draggedView, hoverTarget, dragView, x, y);
            this.targetPosition = -1;
            this.pendingUpdate = false;
        }
    }

    @Override
    public void onDragOver(ViewStateListener sender, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    /**
     * The previous pointer position is swapped for the current one before any check, so the next
     * call compares against this one. Hovering is cancelled while a hover task runs, while the
     * scroller is moving, or at the page edges.
     */
    @Override
    public void onDragExit(ViewStateListener sender, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        int tmpX = lastDragX;
        int tmpY = lastDragY;
        lastDragX = x;
        lastDragY = y;
        if (!isDropAllowed(sender, x, y, xOffset, yOffset, dragView, dragInfo)) {
            return;
        }

        if (this.runningHover) {
            cancelHover();
            return;
        }else{
            if (!this.scroller.isFinished()) {
                cancelHover();
                return;
            }
            //在页面边缘 不进行hover
            if (isInEdgeZone(x)) {
                cancelHover();
                return;
            }
            // The pointer counts as resting only if it moved less than 5 pixels on both axes since
            // the last call: (100, 200) to (103, 204) passes, while (106, 200) cancels the hover.
            int diff = 5;
            if(Math.abs(x - tmpX) < diff && Math.abs(y - tmpY) < diff ){
                this.dragView = dragView;
                View target = findTargetView(x, y, xOffset, yOffset, dragView);
                hoverTarget = target;
                // Over empty space, the last slot is forgotten and any pending center update for
                // the previous hover view is flushed.
                if (target == null) {
                    lastTargetPosition = -1;
                    cancelHover();
                    finishPendingUpdate(draggedView, lastHoverView, dragView);
                    lastHoverView = null;
                    return;
                } else if (target == draggedView) {
                    return;
                } else {
                    // Moving to a different child cancels the queued hover and flushes any pending
                    // update tied to the old child.
                    if (this.lastHoverView != target) {
                        cancelHover();
                        finishPendingUpdate(draggedView, lastHoverView, dragView);
                    }
                    Rect rect = new Rect();
                    target.getHitRect(rect);
                    // Center of the drag view in layout coordinates, the same point findTargetView
                    // probes first.
                    dragCenter[0] = x - xOffset + dragView.getWidth() / 2;
                    dragCenter[1] = y - yOffset + dragView.getHeight() / 2;
                    // 0: 目标左侧, 1: 目标中心, 2: 目标右侧
                    int hoverRegion = 0;
                    if (isWithinTolerance(rect, dragCenter)) {
                        hoverRegion = 1;
                    } else {
                        // Outside the center zone any pending update is flushed, and the side is
                        // chosen by comparing the drag center's x with the target's center.
                        finishPendingUpdate(draggedView, target, dragView);
                        if (dragCenter[0] < rect.centerX()) {
                            hoverRegion = 0;
                        } else {
                            hoverRegion = 2;
                        }
                    }
                    targetPosition = findTargetPosition(x, y, xOffset, yOffset, dragView);
                    // A new task is posted only when slot, target or region changed, or after a
                    // cancel. Otherwise the queued task keeps counting down its delay.
                    if ((this.targetPosition != this.lastTargetPosition)
                            || (this.hoverTarget != this.lastHoverView)
                            || (this.lastHoverRegion != hoverRegion)
                            || (this.hoverReset)) {
                        this.lastTargetPosition = this.targetPosition;
                        this.lastHoverRegion = hoverRegion;
                        cancelHover();
                        this.hoverTask = new HoverRunnable(this, target,
                                hoverRegion, getCurrentScreen());
                        postDelayed(this.hoverTask, hoverDelay);
                        this.hoverReset = false;
                        this.lastHoverView = this.hoverTarget;
                    }
                }
            }else{
                cancelHover();
            }

        }
    }

    /**
     * Hook called by a center hover; empty here, so subclasses decide what hovering over an item
     * does.
     */
    protected void onHoverRelayout(View dragging, View view, DragView dragView) {
    }

    /**
     * Cancels the queued hover. A pending center update is then flushed if the drop target differs
     * from the last hovered view or the drag view's exception tag is true.
     */
    @Override
    public void onDrop(ViewStateListener sender, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
        cancelHover();
        Boolean except = (Boolean) dragView
                .getTag(R.id.dragging_tag_exception);
        hoverTarget = findTargetView(x, y, xOffset, yOffset, dragView);
        if (pendingUpdate) {
            if ((lastHoverView != hoverTarget) || except) {
                finishPendingUpdate(draggedView, lastHoverView, dragView);
            }
        }
    }


    /**
     * Hook for the deferred center-hover update; empty by default.
     */
    public void onPendingUpdate(View draggedView, View target,
                                DragView dragView) {
    }

    public boolean isDropAllowed(ViewStateListener sender, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // A drop is accepted only if the dragged data belongs to this page data and that data is a
        // DraggerPageData with dragging enabled.
        boolean isModelAccept = currentPage.getItems().contains(dragInfo);
        boolean isDragEnabled = false;
        if (currentPage instanceof DraggerPageData) {
            isDragEnabled = ((DraggerPageData) currentPage).isDraggable();
        }
        return isModelAccept && isDragEnabled;
    }

    /**
     * Reverses the drag's moves: draggedView leaves lastPage and returns to slot startX on
     * originPage, and each page in between passes one child back so counts are restored. When the
     * last page receiving a child is the visible one, its relayout is posted after 200 ms. If the
     * view never left its page, isHanded is true and that page is visible, a relayout that skips
     * the dragged view is posted after 200 ms; otherwise children are relaid out at once.
     */
    protected void reorderAfterDrop(boolean isHanded) {
        if (layoutIdle) {
            layoutIdle = false;
            DraggerLayout originPG = (DraggerLayout) getChildAt(originPage);
            DraggerLayout lastPG = (DraggerLayout) getChildAt(lastPage);
            if ((originPG == null) || (lastPG == null)
                    || (draggedView == null)) {
                return;
            }
            lastPG.removeView(draggedView);
            if (originPage != lastPage) {
                // Dragged view ended on an earlier page: each page's first child moves to the end
                // of the previous page.
                if (lastPage < originPage) {
                    for (int i = originPage; i > lastPage; i--) {
                        DraggerLayout fromPage = (DraggerLayout) getChildAt(i);
                        DraggerLayout toPage = (DraggerLayout) getChildAt(i - 1);
                        View view = fromPage.getChildAt(0);
                        fromPage.removeView(view);
                        toPage.addView(view);
                        if (i == originPage) {
                            fromPage.addView(draggedView, this.startX);
                            ScrollInfo scroll = (ScrollInfo) draggedView
                                    .getTag(R.id.common_view_holder);
                            scroll.slideCount = i;
                        }
                        fromPage.relayoutChildren();
                        if (i == (lastPage + 1)) {
                            if (i == getCurrentScreen() + 1) {
                                postDelayed(
                                        new RelayoutNextRunnable(this, toPage),
                                        200L);
                            } else {
                                toPage.relayoutChildren();
                            }
                        }
                    }
                } else {
                    // Dragged view ended on a later page: each page's last child moves to the
                    // front of the next page.
                    for (int i = originPage; i < lastPage; i++) {
                        DraggerLayout fromPage = (DraggerLayout) getChildAt(i);
                        DraggerLayout toPage = (DraggerLayout) getChildAt(i + 1);
                        View view = fromPage.getChildAt(fromPage
                                .getChildCount() - 1);
                        fromPage.removeView(view);
                        toPage.addView(view, 0);
                        if (i == originPage) {
                            fromPage.addView(draggedView, this.startX);
                            ScrollInfo scroll = (ScrollInfo) draggedView
                                    .getTag(R.id.common_view_holder);
                            scroll.slideCount = i;
                        }
                        fromPage.relayoutChildren();
                        if (i == (lastPage - 1)) {
                            if (i == getCurrentScreen() - 1) {
                                postDelayed(
                                        new RelayoutPrevRunnable(this, toPage),
                                        200L);
                            } else {
                                toPage.relayoutChildren();
                            }
                        }
                    }
                }
            } else {
                lastPG.addView(draggedView, this.startX);
                if ((isHanded) && (lastPage == getCurrentScreen())) {
                    postDelayed(new AttachViewRunnable(this, lastPG), 200L);
                } else {
                    lastPG.relayoutChildren();
                }
            }
            layoutIdle = true;
        }
    }

    /**
     * Factory for page layouts. createLayout goes through it, so subclasses can supply their own
     * DraggerLayout.
     */
    protected DraggerLayout createDraggerLayout() {
        return new DraggerLayout(getContext(), this);
    }

    @Override
    protected CommonLayout createLayout() {
        return createDraggerLayout();
    }
}
