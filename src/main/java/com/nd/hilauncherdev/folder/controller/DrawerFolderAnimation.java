/*
 * Folder open/close animation for the app drawer. Before the animation, drawToBitmap captures
 * bitmaps of the folder icon and of the drawer's page area, lightbar and top area, and records
 * each one's screen top and height. During the animation, drawFolder and drawPreview repaint those
 * bitmaps at their recorded positions inside a clip rectangle that the caller moves with offsetY.
 * After the folder closes, bindItems restores the drawer's visibility, saves any reordering and
 * releases the snapshots. Title and position changes are written to the database through
 * background tasks.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.android.pandahome.hd.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.app.view.EditableIconView;
import com.nd.hilauncherdev.drawer.view.DrawerLayout;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.ScrollInfo;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bitmap fields are valid only between drawToBitmap and bindItems, and the top/height fields
 * are screen coordinates captured at the same moment.
 */
public class DrawerFolderAnimation extends FolderAnimationBase {

    private DrawerMainView drawerMainView = null;
    private LinearLayout titleView;
    private DrawerLayout drawerLayout;
    private View bottomView;
    private RelativeLayout footerView;

    private Bitmap folderSnapshot = null;
    private Bitmap titleSnapshot = null;
    private Bitmap drawerSnapshot = null;
    private Bitmap bottomSnapshot = null;
    private Bitmap footerSnapshot = null;

    private int titleTop;
    private int drawerTop;
    private int bottomTop;
    private int footerTop;

    private int titleHeight;
    private int drawerHeight;
    private int bottomHeight;
    private int footerHeight;

    public DrawerFolderAnimation(Launcher launcher, DrawerMainView drawerMainView) {
        // This must be set before bindLauncher, because setupViews copies alpha into the new
        // Paint; the initial paint alpha is therefore 60 rather than the base default.
        alpha = 60;
        bindLauncher(launcher);
        this.drawerMainView = drawerMainView;
    }

    private void drawBackground(Canvas canvas) {
        Drawable background = drawerMainView.getBackground();
        if (background != null) {
            background.setBounds(0, 0, visibleWidth, visibleHeight);
            background.draw(canvas);
        }
    }

    /**
     * Items whose holder page is a ShortcutInfo2 with itemType 1 are left untouched. Every other
     * child of the page is cast to EditableIconView, so the page must contain only such views
     * apart from those.
     */
    private void setIconsEditable(DrawerSlidingView drawerSlayout, int pageIndex, boolean editable) {
        // 获取children所在的ViewGroup
        ViewGroup contentLayout = (ViewGroup) drawerSlayout.getChildAt(pageIndex);
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = contentLayout.getChildAt(i);
            ScrollInfo page = (ScrollInfo) childView.getTag(R.id.common_view_holder);
            if (page.page instanceof ShortcutInfo2
                    && ((ShortcutInfo2) page.page).itemType == 1) {
                continue;
            }
            ((EditableIconView) childView).setEditMode(editable);
        }
    }

    /**
     * Sorting runs in place on the calling thread, so the folder's contents are immediately in
     * rank order. The copy passed to SortItemsTask is separate because that task clears its list
     * after writing positions. Folders with fewer than two items, or with isAppInView true, are
     * left alone.
     */
    private void sortFolderItems(FolderInfo folderInfo) {
        if (!folderInfo.isAppInView() && folderInfo.contents.size() >= 2) {
            List itmes = new ArrayList();
            Collections.sort(folderInfo.contents, new ItemRankComparator(this));
            itmes.addAll(folderInfo.contents);
            ThreadUtils.execute(new SortItemsTask(this, itmes));
        }
    }

    /**
     * The model and the icon are updated at once so the new title shows immediately, and only the
     * database write happens on a background thread.
     */
    private void saveFolderTitle(FolderInfo folderInfo, String title) {
        folderInfo.title = title;
        folderInfo.iconView.setTitle(folderInfo.title);
        folderInfo.iconView.invalidate();
        ThreadUtils.execute(new SaveFolderTitleTask(this, title, folderInfo));
    }

    @Override
    public Bitmap drawToBitmap(int[] location, Rect visibleRect, boolean isEdit) {
        // The base call must run first, since it fills location, visibleRect and visibleWidth,
        // which the snapshots and later draws depend on.
        super.drawToBitmap(location, visibleRect, isEdit);
        DrawerSlidingView slayout = (DrawerSlidingView) drawerMainView
                .findViewById(R.id.drawer_sliding_view);
        boolean hasEditable = slayout.isInEditMode();
        // 当前选中的pageInfo;
        ScrollInfo pageInfo = (ScrollInfo) parentView.getTag(R.id.common_view_holder);
        // Edit mode is turned off just for the snapshot, so the captured folder icon shows no edit
        // decorations. It is switched back on at the end of this method.
        if (hasEditable) {
            this.setIconsEditable(slayout, pageInfo.slideCount, false);
        }
        // 获取FolderIcon的快照
        folderSnapshot = ScreenMetrics.createBitmap(parentView);
        int[] xy = new int[2];
        // 获取标题的位置
        titleView = (LinearLayout) workspaceView.findViewById(R.id.drawer_top_layout);
        titleView.getLocationOnScreen(xy);
        titleTop = xy[1];
        titleHeight = titleView.getHeight();

        // 获取DrawerLayout的快照
        DrawerSlidingView workspaceSlayout = (DrawerSlidingView) workspaceView
                .findViewById(R.id.drawer_sliding_view);
        // Only the currently shown drawer page is captured, which is the page that lies behind the
        // folder during the animation.
        drawerLayout = (DrawerLayout) workspaceSlayout.getChildAt(workspaceSlayout.getCurrentScreen());
        drawerLayout.getLocationOnScreen(xy);
        drawerTop = xy[1];
        drawerHeight = drawerLayout.getHeight();
        drawerSnapshot = ScreenMetrics.createCacheBitmap(drawerLayout);

        // 获取Bottom的快照
        bottomView = workspaceView.findViewById(R.id.drawer_common_lightbar);
        bottomView.getLocationOnScreen(xy);
        bottomTop = xy[1];
        bottomHeight = bottomView.getHeight();
        bottomSnapshot = ScreenMetrics.createCacheBitmap(bottomView);

        footerView = (RelativeLayout) workspaceView.findViewById(R.id.drawer_top_layout_all);
        footerView.getLocationOnScreen(xy);
        footerTop = xy[1];
        footerHeight = footerView.getHeight();
        footerSnapshot = ScreenMetrics.createCacheBitmap(footerView);
        if (hasEditable) {
            this.setIconsEditable(slayout, pageInfo.slideCount, true);
        }
        // Always returns null, and callers get the result only through the fields filled in above.
        return null;
    }

    @Override
    public void setPageIndex(int index) {
        // Index 0 hides the whole drawer view, index 1 hides only its contents, and any other
        // value leaves the drawer as it is. In every case the folder view is then shown and
        // focused.
        if (index == 0) {
            drawerMainView.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            drawerMainView.hideContents();
        }
        folderView.requestFocus();
        folderView.setVisibility(View.VISIBLE);
        folderView.findViewById(R.id.folder_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void bindItems(int actionIndex, FolderInfo folderInfo, boolean isEdit) {
        // Reverses setPageIndex: the drawer and the folder icon become visible again and the
        // folder view is removed from layout.
        parentView.setVisibility(View.VISIBLE);
        drawerMainView.setVisibility(View.VISIBLE);
        drawerMainView.showContents();
        folderView.setVisibility(View.GONE);
        folderView.findViewById(R.id.folder_layout).setVisibility(View.GONE);
        folderView.setFocusable(false);
        // 对从文件夹中删除图标的情况,重新调整位置
        if (!isEdit) {
            sortFolderItems(folderInfo);
        }
        // 刷新图标内容
        if (folderInfo.iconView != null) {
            folderInfo.iconView.invalidate();
        }

        // Only the folder snapshot is recycled here; the other bitmaps are dropped by clearing
        // drawing caches on their source views below.
        if (folderSnapshot != null && !folderSnapshot.isRecycled()) {
            folderSnapshot.recycle();
        }
        folderSnapshot = null;
        drawerSnapshot = null;
        titleSnapshot = null;

        // 清除快照内容
        if (titleView != null) {
            titleView.setDrawingCacheEnabled(false);
            titleView.destroyDrawingCache();
        }

        if (drawerLayout != null) {
            drawerLayout.setDrawingCacheEnabled(false);
            drawerLayout.destroyDrawingCache();
        }

        if (bottomView != null) {
            bottomView.setDrawingCacheEnabled(false);
            bottomView.destroyDrawingCache();
        }

        if (footerView != null) {
            footerView.setDrawingCacheEnabled(false);
            footerView.destroyDrawingCache();
        }

        System.gc();
    }

    @Override
    public void drawFolder(Canvas canvas, Rect rect, int offsetY, int offsetX, int animationAlpha) {
        // The base call sets the paint alpha for this frame, so the snapshot draws below fade with
        // animationAlpha.
        super.drawFolder(canvas, rect, offsetY, offsetX, animationAlpha);
        canvas.save();
        // The clip is applied after the translation, so the caller's rect is interpreted in
        // translated coordinates and both move together by offsetY.
        canvas.translate(0, offsetY);
        canvas.clipRect(rect);

        // 绘制背景
        this.drawBackground(canvas);

        // 绘制标题
        tempSrcRect.left = 0;
        tempSrcRect.top = 0;
        tempSrcRect.right = visibleWidth;
        tempSrcRect.bottom = titleHeight;

        tempDstRect.left = 0;
        tempDstRect.top = titleTop;
        tempDstRect.right = visibleWidth;
        tempDstRect.bottom = titleTop + titleHeight;

        if (titleSnapshot != null && !titleSnapshot.isRecycled()) {
            canvas.drawBitmap(titleSnapshot, tempSrcRect, tempDstRect, paint);
        }

        // 绘制主体内容
        tempSrcRect.left = 0;
        tempSrcRect.top = 0;
        tempSrcRect.right = visibleWidth;
        // The source height is the clip rect's height minus drawerTop, and the destination starts
        // at drawerTop with the same height, so the snapshot is drawn 1:1. For example, with a
        // rect height of 1200 and drawerTop of 150, snapshot rows 0 to 1050 land at y 150 to 1200.
        tempSrcRect.bottom = (rect.bottom - rect.top) - drawerTop;

        tempDstRect.left = 0;
        tempDstRect.top = drawerTop;
        tempDstRect.right = visibleWidth;
        tempDstRect.bottom = drawerTop + tempSrcRect.bottom;

        if (drawerSnapshot != null && !drawerSnapshot.isRecycled()) {
            canvas.drawBitmap(drawerSnapshot, tempSrcRect, tempDstRect, paint);
        }

        // 绘制文件夹
        if (folderSnapshot != null && !folderSnapshot.isRecycled()) {
            // The folder icon is drawn last, so it sits on top. Subtracting visibleRect.top turns
            // its screen y into a canvas y; with fullScreen this offset is 0.
            canvas.drawBitmap(folderSnapshot, location[0], location[1] - visibleRect.top, null);
        }

        canvas.restore();
    }

    @Override
    public void setTitle(FolderInfo folderInfo, String title) {
        saveFolderTitle(folderInfo, title);
    }

    @Override
    public void setItems(FolderInfo folderInfo, ArrayList itemList) {
        drawerMainView.onItemsDropped(folderInfo, itemList);
    }

    @Override
    public void setSpeed(int speed) {
        drawerMainView.openFolderDelayed(speed);
    }

    @Override
    public void drawPreview(Canvas canvas, Rect rect, int offsetY, int offsetX, int animationAlpha) {
        super.drawPreview(canvas, rect, offsetY, offsetX, animationAlpha);
        canvas.save();
        canvas.translate(0, offsetY);
        canvas.clipRect(rect);

        // 绘制背景
        this.drawBackground(canvas);

        // 绘制主体内容
        tempSrcRect.left = 0;
        tempSrcRect.right = visibleWidth;
        // Only the part of the drawer below rect.top is copied. For example, with drawerTop 150,
        // drawerHeight 900 and rect.top 600, snapshot rows 450 to 900 are drawn at y 600 to 1050,
        // again without scaling.
        tempSrcRect.top = rect.top - drawerTop;
        tempSrcRect.bottom = drawerHeight;

        tempDstRect.left = 0;
        tempDstRect.right = visibleWidth;
        tempDstRect.top = rect.top;
        tempDstRect.bottom = tempDstRect.top + (drawerHeight - tempSrcRect.top);

        if (drawerSnapshot != null && !drawerSnapshot.isRecycled()) {
            canvas.drawBitmap(drawerSnapshot, tempSrcRect, tempDstRect, paint);
        }

        // 绘制底部
        tempSrcRect.left = 0;
        tempSrcRect.right = visibleWidth;
        tempSrcRect.top = 0;
        tempSrcRect.bottom = bottomHeight;

        tempDstRect.left = 0;
        // The lightbar and the top area are drawn whole at their recorded screen tops, over the
        // drawer content.
        tempDstRect.top = bottomTop;
        tempDstRect.right = visibleWidth;
        tempDstRect.bottom = bottomTop + bottomHeight;

        if (bottomSnapshot != null && !bottomSnapshot.isRecycled()) {
            canvas.drawBitmap(bottomSnapshot, tempSrcRect, tempDstRect, paint);
        }

        tempSrcRect.left = 0;
        tempSrcRect.right = visibleWidth;
        tempSrcRect.top = 0;
        tempSrcRect.bottom = footerHeight;

        tempDstRect.left = 0;
        tempDstRect.top = footerTop;
        tempDstRect.right = visibleWidth;
        tempDstRect.bottom = footerTop + footerHeight;

        if (footerSnapshot != null && !footerSnapshot.isRecycled()) {
            canvas.drawBitmap(footerSnapshot, tempSrcRect, tempDstRect, paint);
        }

        // 绘制文件夹
        if (folderSnapshot != null && !folderSnapshot.isRecycled()) {
            canvas.drawBitmap(folderSnapshot, location[0], location[1] - visibleRect.top, null);
        }

        canvas.restore();
    }

    @Override
    public void onShow() {
        // Both hooks pass straight to the drawer view, which owns the folder item state when the
        // folder is shown or hidden.
        drawerMainView.restoreFolderItem();
    }

    @Override
    public void onHide() {
        drawerMainView.refreshFolderState();
    }
}
