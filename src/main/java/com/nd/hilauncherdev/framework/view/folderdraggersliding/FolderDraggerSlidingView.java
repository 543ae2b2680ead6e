/*
 * Extends the dragging sliding view so that a dragged item released over another item can be
 * merged with it, with subclasses deciding the outcome. When a drag leaves its source for a
 * target, dispatchDragOutside asks mergeIntoFolder for an action code, then either reflows the
 * pages itself, hands off to the parent class, or only clears the drag state. Hover events go to
 * three abstract hooks, chosen by whether the dragged item or the target is a folder. A drop is
 * refused when no drag is running and a view is found under the drag image.
 */
package com.nd.hilauncherdev.framework.view.folderdraggersliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.ViewStateListener;

public abstract class FolderDraggerSlidingView extends DraggerSlidingView {

    public FolderDraggerSlidingView(Context context) {
        super(context);
    }

    public FolderDraggerSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderDraggerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 被挤到上一页末尾的项从右侧滑入的起始距离
     */
    protected int animDuration = 200;

    // 0: 由本类重排, 1: 交给父类处理, 其他值: 仅重置状态
    protected abstract int mergeIntoFolder(View src, View target, DragView view);

    /**
     * The parent's reset runs first, so these values win: both tolerances become the same 20 dp,
     * converted to pixels for the screen density.
     */
    @Override
    protected void resetTolerance(Context context) {
        super.resetTolerance(context);
        toleranceX = toleranceY = ScreenMetrics.dipToPx(context, 20.0F);
    }

    @Override
    protected void dispatchDragOutside(View src, View target, DragView view, int x, int y) {
        // With no target there is nothing to merge into, so the parent handles the drag as usual.
        if(target == null) {
            super.dispatchDragOutside(src, target, view, x, y);
            return;
        }

        // The range is read before the merge so it can be compared with the range after the source
        // is removed; pagePos[1] is treated as one past the last page of the range.
        int to = getCurrentPageIndex();
        PageData pageData = getPageData(to);
        int[] pagePos = getPageRange(pageData);

        int action = mergeIntoFolder(src, target, view);
        if(action == 0) {
            // The source is removed from the page at lastPage, so lastPage must still index the
            // page holding src when this runs.
            DraggerLayout fromChild = (DraggerLayout) getChildAt(lastPage);
            DraggerLayout toChild = (DraggerLayout) getChildAt(to);

            fromChild.removeView(src);
            // Walks back from the last page of the range, each page handing its first child to the
            // page before to close the gap; e.g. with lastPage 1 and pagePos[1] 4, page 3 gives a
            // child to page 2, then page 2 gives one to page 1.
            for(int current = (pagePos[1] - 1); current > lastPage; current--) {
                DraggerLayout fromGroup = (DraggerLayout) getChildAt(current);
                DraggerLayout toGroup = (DraggerLayout) getChildAt(current - 1);

                View child = fromGroup.getChildAt(0);
                fromGroup.removeView(child);

                // If the drag moved forward to a later page, the target page re-lays itself with
                // animation around its last child; other pages are regridded, except the last page
                // of the range once it has emptied.
                if(lastPage < to && current == to) {
                    fromGroup.rearrangeChildren(fromGroup.getChildAt(fromGroup.getChildCount() - 1), target, true, animDuration);
                } else if(!(current == (pagePos[1] - 1) && fromGroup.getChildCount() == 0)) {
                    fromGroup.arrangeGrid(target);
                }

                toGroup.addView(child);
            }

            // On the same page, the last page of the range gets no incoming child and is re-laid
            // at once, while an earlier page animates its newly appended last child into place.
            if(lastPage == to) {
                if(to == (pagePos[1] - 1)) {
                    fromChild.rearrangeChildren(null, target, false, 0);
                } else {
                    fromChild.rearrangeChildren(fromChild.getChildAt(fromChild.getChildCount() - 1), target, true, animDuration);
                }
            } else {
                // Across pages, the target page is re-laid at once, and the source page is
                // regridded only if it still has children.
                toChild.rearrangeChildren(null, target, false, 0);
                if(!(fromChild.getChildCount() == 0)) {
                    fromChild.arrangeGrid(target);
                }
            }

            // If removing the source shortened the range, the trailing page is handled: it is
            // removed when the old end is the last child page, otherwise shiftChildrenFrom is
            // called with the new end.
            int[] pagePos2 = getPageRange(pageData);
            if(pagePos2[1] < pagePos[1]) {
                if(pagePos[1] != getChildCount()) {
                    shiftChildrenFrom(pagePos2[1]);
                } else {
                    removePageAt(pagePos[1] - 1);
                }
            }
            // Resetting lastPage and startSlot to -1 ends tracking of this drag; the final branch
            // does only this.
            lastPage = -1;
            startSlot = -1;
        } else if(action == 1) {
            super.dispatchDragOutside(src, target, view, x, y);
        } else {
            lastPage = -1;
            startSlot = -1;
        }
    }

    @Override
    public boolean acceptDrop(ViewStateListener source, int originX, int originY, int dragImageW, int dragImageH, DragView dragView, Object info) {
        // A view under the drag image blocks the drop only while no drag is running; with a drag
        // in progress or no view found, the parent decides.
        View t = findTargetView(originX, originY, dragImageW, dragImageH, dragView);
        if(dragController.isDragging() || t == null) {
            return super.acceptDrop(source, originX, originY, dragImageW, dragImageH, dragView, info);
        }
        return false;
    }

    protected abstract void onItemDragOver(View src, View target, DragView view);
    protected abstract void onItemHover(View src, View target, DragView view);
    protected abstract void onItemDragExit(View src, View target, DragView view);

    @Override
    protected void onHoverRelayout(View src, View target, DragView view) {
        // A dragged folder keeps the parent's hover relayout. Otherwise target must be non-null:
        // hovering a folder calls onItemDragOver, and hovering any other item calls onItemHover.
        if((dragInfo instanceof SlidingItem) && ((SlidingItem) dragInfo).isFolder())
            super.onHoverRelayout(src, target, view);
        else if((target.getTag() instanceof SlidingItem) && ((SlidingItem)target.getTag()).isFolder()) {
            onItemDragOver(src, target, view);
        } else {
            onItemHover(src, target, view);
        }
    }

    @Override
    public void onPendingUpdate(View src, View target, DragView view) {
        // Leaving a pending target is reported only through onItemDragExit; the parent's handling
        // is not called.
        onItemDragExit(src, target, view);
    }
}
