/*
 * Thumbnail for one workspace screen in the drawer's preview strip, acting as a drop target for
 * items dragged out of the drawer. While a drag hovers over it, onDragOver looks for room on the
 * matching CellLayout, shows a full or select background, grows the cell and schedules a commit
 * task after one second. onDragEnter moves the dragged item and any pending multi-selection to
 * that screen. It then shrinks a snapshot of the drag view to nothing on the drag layer. bindHost
 * must run before any drag callback, since launcher and workspace come from the host.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.DataConfig;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.CellLayoutParams;
import com.nd.hilauncherdev.launcher.CellUtils;
import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.launcher.Workspace;

import java.util.ArrayList;

public class DrawerPreviewCell extends LinearLayout implements DropTarget {

    DrawerPreviewHelper host;
    Launcher launcher;
    Workspace workspace;

    /**
     * Index of the workspace child screen this cell previews; it stays -1 until
     * DrawerPreviewWorkspace.createItemView assigns the page index.
     */
    public int cellIndex = -1;
    ImageView previewImage;
    /**
     * Pixel position found by findDropPosition; null means the screen has no room.
     */
    private int[] cellPosition;
    /**
     * Written by findDropPosition during onDragOver and read by onDragEnter, so onDragEnter relies
     * on an earlier drag-over on this cell.
     */
    private boolean noSpace = false;

    public DrawerPreviewCell(Context context) {
        super(context);
    }

    public DrawerPreviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindHost(DrawerPreviewHelper target) {
        this.host = target;
        this.launcher = host.getLauncher();
        this.workspace = launcher.getWorkspace();
    }

    @Override
    public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return true;
    }

    /**
     * Resets noSpace on every call, so a screen that gains room stops being reported full on the
     * next drag-over.
     */
    private void findDropPosition(ViewStateListener source, Object dragInfo) {
        noSpace = false;

        CellLayout targetCellLayout = (CellLayout) launcher.getWorkspace().getChildAt(cellIndex);

        targetCellLayout.markViewCells(null, false);
        // With spans enabled, the search fits the item's own span. Otherwise it looks for any
        // single 1x1 vacant cell and converts that cell's first two coordinates to pixels.
        if (DataConfig.isItemSpanEnabled()) {
            cellPosition = CellUtils.findCellPosition(targetCellLayout, (ItemInfo) dragInfo);
        } else {
            int[] rect = targetCellLayout.findVacantCell(1, 1, null);
            cellPosition = rect == null ? null : CellLayoutConfig.getCellPixelPosition(rect[0], rect[1]);
        }
        //如果没有空间, 则不能拖入
        if (cellPosition == null) {
            noSpace = true;
        }
    }

    @Override
    public void onDragEnter(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // Cancels the pending commit first, so it cannot fire after the items were moved, or after
        // a refused move.
        removeCallbacks(longPressTask);
        // On a full screen, this returns before cancelTask is removed, so a background reset
        // already posted still runs.
        if (noSpace) {
            Toast.makeText(this.mContext, R.string.message_preview_out_of_screen, Toast.LENGTH_SHORT).show();
            return;
        }

        removeCallbacks(cancelTask);


        // The pending multi-selection travels with dragInfo, so every selected item moves to
        // screen cellIndex together.
        ArrayList views = launcher.getDragController().getPendingChildViews();

        launcher.getWorkspace().moveItemsToScreen(cellIndex, dragInfo, views);


        // One ImageView is created lazily and reused for every later move animation.
        if (previewImage == null) {
            previewImage = new ImageView(mContext);
        }

        //显示移动效果
        {
            Bitmap mCellBitmap = ScreenMetrics.getViewBitmap(dragView);
            previewImage.setImageBitmap(mCellBitmap);

            CellLayoutParams lp = new CellLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            // Margins at the drag view's left and top place the snapshot exactly where the dragged
            // icon was drawn.
            lp.setMargins(dragView.getLeft(), dragView.getTop(), 0, 0);
            // Added to the drag layer only once; later moves just update its layout params and
            // make it visible again.
            if (launcher.getDragLayer().indexOfChild(previewImage) == -1) {
                launcher.getDragLayer().addView(previewImage, lp);

            } else {
                previewImage.setLayoutParams(lp);
                previewImage.setVisibility(View.VISIBLE);
            }

            // Scales from full size to zero around the bitmap centre; a 96x96 bitmap pivots at
            // (48, 48). Over 500 ms, fillAfter holds it at zero size.
            Animation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, mCellBitmap.getWidth() / 2, mCellBitmap.getHeight() / 2);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setAnimationListener(new PreviewCellAnimationListener(this, mCellBitmap));

            previewImage.startAnimation(anim);
        }

    }

    @Override
    public int getDropMode() {
        return 0;
    }

    @Override
    public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    	if (launcher.getPopupHelper() != null) {
        	launcher.getPopupHelper().dismiss();
        }

        // Runs on every drag-over, so the background colour and noSpace track the screen's current
        // free space.
        findDropPosition(source, dragInfo);
        if (noSpace) {
            setBackgroundResource(R.drawable.drawer_workspace_preview_full);
        } else {
            setBackgroundResource(R.drawable.drawer_workspace_preview_select);
        }
        animateGrow();

        // The same Runnable instance is posted each time, so one removeCallbacks in onDragEnter or
        // onDrop clears every queued copy.
        postDelayed(longPressTask, 1000);
    }

    @Override
    public void onDragExit(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        if (longPressTask != null) {
            removeCallbacks(longPressTask);
        }

        // cancelTask fires 100 ms later unless animateGrow removes it first because another
        // drag-over arrives.
        postDelayed(cancelTask, 100);
    }


    /**
     * Both tasks are built in field initializers, which run before the constructor body, so every
     * cell has its own instances from the start.
     */
    private Runnable longPressTask = new PreviewCellCommitTask(this);

    Runnable cancelTask = new PreviewCellBackgroundTask(this);

    private void animateGrow() {
        Rect r = new Rect();
        this.getLocalVisibleRect(r);
        // Scales by 1.3 about the horizontal centre and bottom edge of the visible rect, so the
        // cell grows upward. A 0,0,100,80 rect pivots at (50, 80).
        Animation anim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, r.exactCenterX(), r.bottom);
        anim.setDuration(100);
        anim.setFillAfter(true);
        // Drops any pending cancelTask and the running animation so the grow does not fight a
        // shrink.
        removeCallbacks(cancelTask);
        clearAnimation();
        startAnimation(anim);
    }

    /**
     * Reverses animateGrow from 1.3 back to 1.0 around the same pivot; nothing in this class calls
     * it.
     */
    final void animateShrink() {
        Rect r = new Rect();
        this.getLocalVisibleRect(r);
        Animation anim = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, r.exactCenterX(), r.bottom);
        anim.setDuration(100);
        anim.setFillAfter(true);
        startAnimation(anim);

    }
}
