/*
 * Draws the folder open and close transition from snapshots, then resynchronizes the folder's
 * contents. drawToBitmap captures the folder area, the current CellLayout, the LineLightBar and,
 * when it is shown, the dock bar. drawFolder and drawPreview paint those snapshots on each frame,
 * using the offsets recorded at capture. bindItems ends the transition: it restores the workspace,
 * optionally sorts the folder, drops the snapshots and drawing caches, and schedules
 * TransitionEndRunnable. setItems rebuilds a folder's contents from a list of apps.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.LineLightBar;
import com.nd.hilauncherdev.kitset.ViewHelper;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FolderTransitionDrawer extends FolderAnimationBase {

    private CellLayout mCellLayout;
    private Bitmap folderBitmap; // 文件夹区域截图
    private Bitmap cellLayoutBitmap; // CellLayout截图
    private Bitmap lineLightBarBitmap; // LineLightBar截图
    private Bitmap dockbarBitmap; // MagicDockbar截图
    /**
     * Vertical offset of the CellLayout inside the workspace, read at capture time. Both draw
     * methods use it to shift the CellLayout snapshot.
     */
    private int cellLayoutOffsetY;
    private int cellLayoutHeight;
    private LineLightBar lineLightBar;
    private MagicDockbar dockbar;
    private int dockbarHeight;
    private int dockbarTop;
    private int lineLightBarTop;
    private int lineLightBarHeight;

    public FolderTransitionDrawer(Launcher launcher) {
        this.folderBitmap = null;
        this.cellLayoutBitmap = null;
        this.lineLightBarBitmap = null;
        this.dockbarBitmap = null;
        this.alpha = 60;
        bindLauncher(launcher);
    }

    @Override
    public Bitmap drawToBitmap(int[] iconLocation, Rect rect, boolean isEdit) {
        super.drawToBitmap(iconLocation, rect, isEdit);
        this.folderBitmap = ScreenMetrics.createViewBitmap(this.parentView);

        // Cell layout 背景动画处理
        this.mCellLayout = this.launcher.getWorkspace().getCurrentCellLayout();
        this.cellLayoutHeight = this.mCellLayout.getHeight();
        this.cellLayoutOffsetY = this.launcher.getWorkspace().getCellLayoutOffsetY();
        // Refreshing the screen first, when ViewHelper reports that it needs it, keeps the cached
        // snapshot from showing an out-of-date layout.
        if (ViewHelper.needsRefresh(this.mCellLayout)) {
            this.launcher.getWorkspace().refreshCurrentScreen();
        }
        this.cellLayoutBitmap = ScreenMetrics.getViewDrawingCache(this.mCellLayout);

        // LineLightBar 背景动画处理
        int[] screenLocation = new int[2];
        this.lineLightBar = this.launcher.getLineLightBar();
        // Screen coordinates are stored rather than positions within the parent, because
        // drawPreview uses lineLightBarTop and dockbarTop directly as destination tops.
        this.lineLightBar.getLocationOnScreen(screenLocation);
        this.lineLightBarTop = screenLocation[1];
        this.lineLightBarHeight = this.lineLightBar.getHeight();
        this.lineLightBarBitmap = ScreenMetrics.getViewDrawingCache(this.lineLightBar);

        // MagicDockBar 背景动画处理
        if (!ScreenMetrics.isDockbarHidden(this.launcher)) {
            this.dockbar = this.launcher.getDockbar();
            this.dockbar.getLocationOnScreen(screenLocation);
            this.dockbarTop = screenLocation[1];
            this.dockbarHeight = this.dockbar.getHeight();
            this.dockbarBitmap = ScreenMetrics.getViewDrawingCache(this.dockbar);
        }

        // The snapshots are kept in fields rather than returned, so callers get null.
        return null;
    }

    @Override
    public void setPageIndex(int pageIndex) {

        // pageIndex is not used here. The method fades out the workspace, makes the folder view
        // and its inner layout visible, and gives the folder view focus.
        launcher.fadeOutWorkspaceAnimated(true);

        folderView.requestFocus();
        folderView.setVisibility(View.VISIBLE);
        folderView.findViewById(R.id.folder_layout).setVisibility(
                View.VISIBLE);
    }

    @Override
    public void bindItems(int pageIndex, FolderInfo folderInfo,
            boolean sortedBefore) {

        // This reverses setPageIndex: the workspace comes back, the folder view is hidden and
        // loses focusability, and parentView stays visible.
        launcher.showWorkspace(pageIndex != 0);

        parentView.setVisibility(View.VISIBLE);
        folderView.setFocusable(false);
        folderView.setVisibility(View.GONE);
        folderView.findViewById(R.id.folder_layout).setVisibility(View.GONE);
        // sortedBefore lets callers skip the sort when the contents are already in order.
        // sortFolderItems also rewrites item positions in the background.
        if(!sortedBefore){
            sortFolderItems(folderInfo);
        }
        folderInfo.invalidateIcon();

        // 释放图片
        if (this.folderBitmap != null && !this.folderBitmap.isRecycled()) {
            this.folderBitmap.recycle();
        }
        this.folderBitmap = null;
        this.cellLayoutBitmap = null;
        this.lineLightBarBitmap = null;
        this.dockbarBitmap = null;

        // 其他背景的绘制缓存，应当一并销毁
        if (mCellLayout != null) {
            mCellLayout.setDrawingCacheEnabled(false);
            mCellLayout.destroyDrawingCache();
        }

        if (lineLightBar != null) {
            lineLightBar.setDrawingCacheEnabled(false);
            lineLightBar.destroyDrawingCache();
        }

        if (dockbar != null) {
            dockbar.setDrawingCacheEnabled(false);
            dockbar.destroyDrawingCache();
        }

        launcher.workspace.onFolderClosed();
        // TransitionEndRunnable refreshes the items and redraws the current CellLayout 900 ms
        // later.
        launcher.handler.postDelayed(new TransitionEndRunnable(this), 900L);
        System.gc();
    }

    /**
     * 文件夹打开的Transition动画（缩小）
     */
    @Override
    public void drawFolder(Canvas canvas, Rect clipRect, int offsetY, int offsetX, int animationAlpha) {
        super.drawFolder(canvas, clipRect, offsetY, offsetX, animationAlpha);

        // CellLayout背景
        canvas.save();
        canvas.translate(0.0F, offsetY);
        canvas.clipRect(clipRect);

        // The source takes the CellLayout snapshot from its top down to the clip height minus the
        // offset. The destination has the same height, shifted down by cellLayoutOffsetY. For
        // example, a clip from 100 to 900 with an offset of 50 gives source 0..750 and destination
        // 50..800.
        this.tempSrcRect.left = 0;
        this.tempSrcRect.top = 0;
        this.tempSrcRect.right = this.visibleWidth;
        this.tempSrcRect.bottom = clipRect.bottom - clipRect.top - this.cellLayoutOffsetY;

        this.tempDstRect.left = 0;
        this.tempDstRect.top = this.cellLayoutOffsetY;
        this.tempDstRect.right = this.visibleWidth;
        this.tempDstRect.bottom = this.tempSrcRect.bottom + this.cellLayoutOffsetY;

        if (this.cellLayoutBitmap != null) {
            canvas.drawBitmap(this.cellLayoutBitmap, this.tempSrcRect, this.tempDstRect, this.paint);
        }

        // 绘制文件夹截图（这里对文件夹的缩小，是经过文件夹偏移位置处理过的）
        if (this.folderBitmap != null) {
            // The folder snapshot is drawn unscaled at location, with its y moved up by
            // visibleRect.top.
            canvas.drawBitmap(this.folderBitmap, this.location[0], this.location[1] - this.visibleRect.top, null);
        }

        canvas.restore();
    }

    /**
     * 设置文件夹标题
     */
    @Override
    public void setTitle(FolderInfo folderInfo, String title) {
        launcher.updateFolderTitle(folderInfo.itemId, title);
    }

    /**
     * 设置文件夹新的内容项
     */
    @Override
    public void setItems(FolderInfo folderInfo, ArrayList apps) {
        if (apps == null) {
            return;
        }

        FolderIconTextView folderIcon = folderInfo.iconView;
        // An empty list makes syncFolderItems delete every installed app entry. The icon is then
        // refreshed if nothing is left, or its preview is reloaded if other items remain.
        if (apps == null || apps.size() == 0) {
            syncFolderItems(folderInfo, apps);
            if (folderInfo.getItemCount() < 1) {
                folderInfo.refreshIcon();
            } else {
                folderIcon.loadPreview();
            }

            return;
        }

        // syncFolderItems removes from apps every app already in the folder, so the loop below
        // adds only apps that are new.
        syncFolderItems(folderInfo, apps);

        // 绑定信息
        for (SerializableAppInfo app : (ArrayList<SerializableAppInfo>) apps) {
            // Apps without a resolvable intent are skipped; the remaining apps are still added.
            if (app.intent != null && this.canHandleIntent(app.intent)) {
                // Each new entry is a 1x1 shortcut to the app's component, with the icon loaded by
                // BitmapUtils.loadEmptyBitmap.
                ShortcutInfo2 shortcut = new ShortcutInfo2();
                shortcut.title = app.title;
                shortcut.spanX = 1;
                shortcut.spanY = 1;
                shortcut.setActivity(app.intent.getComponent());
                shortcut.icon = BitmapUtils.loadEmptyBitmap(launcher.getResources());
                folderIcon.addItem(shortcut); // 添加新项
            } else {
                continue;
            }
        }

        folderIcon.loadPreview();
    }

    /**
     * 排序文件夹内的所有项
     */
    private void sortFolderItems(FolderInfo foldInfoItem) {
        // 如果是文件夹窗体内应用显示方式，则返回
        if(foldInfoItem.isAppInView()){
            return;
        }
        // 文件夹内应用项小于2个，则返回
        if(foldInfoItem.contents.size() < 2){
            return;
        }
        // Sorting uses ItemOrderComparator, which compares getSortOrder. ItemIndexUpdater then
        // rewrites the database positions off the UI thread, reading the list that has already
        // been sorted.
        Collections.sort(foldInfoItem.contents, new ItemOrderComparator(this));
        // 创建层，执行后台操作任务
        ThreadUtils.executeInBackground(new ItemIndexUpdater(this, foldInfoItem));
    }

    /**
     * 同步文件夹内的所有项
     */
    private void syncFolderItems(FolderInfo folderInfo, ArrayList apps) {
        if (apps == null) {
            apps = new ArrayList<SerializableAppInfo>(0);
        }

        List<ShortcutInfo2> items = folderInfo.contents;
        Iterator<ShortcutInfo2> iterator = items.iterator(); // 文件夹内的应用

        // 清理文件夹中的应用项
        while (iterator.hasNext()) {
            ShortcutInfo2 shortcut = iterator.next();

            // 忽略掉非应用类型的快捷方式
            if (shortcut.itemType != 0) {
                continue;
            }

            // 检查应用程序是否安装
            boolean isInstalled = AppLauncherUtils.isPackageInstalled(launcher, shortcut.componentName.getPackageName());

            // 应用未安装则跳过
            if (!isInstalled) {
                // Entries whose package is not installed are kept as well, so only installed apps
                // that are missing from the list get removed.
                continue;
            }

            // contains and remove rely on SerializableAppInfo equality. Because the match is
            // removed from apps, a second folder entry for the same app is deleted when the list
            // held that app only once.
            SerializableAppInfo eachApp = new SerializableAppInfo(shortcut);

            if (apps.contains(eachApp)) {
                apps.remove(eachApp);
                continue;
            }

            LauncherModel.deleteItemFromDatabase(launcher, shortcut);
            iterator.remove();
        }

        // 更新文件夹内应用存储的位置索引
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo2 info = items.get(i);
            info.screen = i;
            LauncherModel.updateItemInDatabase(launcher, info);
        }
    }

    @Override
    public void setSpeed(int speed) {
        // opens the home screen folder whose password was given, after the given delay
        launcher.getWorkspace().postDelayed(() -> launcher.getFolderPanel().openFolderWithMode(1, false), speed);
    }

    /**
     * 文件夹关闭的Transition动画（放大）
     */
    @Override
    public void drawPreview(Canvas canvas, Rect clipRect, int offsetY, int offsetX, int animationAlpha) {
        super.drawPreview(canvas, clipRect, offsetY, offsetX, animationAlpha);

        canvas.save();
        canvas.translate(0.0F, offsetY);
        canvas.clipRect(clipRect);

        // 填充CellLayout背景
        this.tempSrcRect.left = 0;
        this.tempSrcRect.right = this.visibleWidth;
        // Here the source starts at the clip top in CellLayout coordinates and runs to the bottom
        // of the snapshot. The destination starts at the clip top and has the same height. For
        // example, a clip top of 300 with an offset of 50 and a height of 1000 takes rows
        // 250..1000 and draws them at 300..1050.
        this.tempSrcRect.top = clipRect.top - this.cellLayoutOffsetY;
        this.tempSrcRect.bottom = this.cellLayoutHeight;

        this.tempDstRect.left = 0;
        this.tempDstRect.right = this.visibleWidth;
        this.tempDstRect.top = clipRect.top;
        this.tempDstRect.bottom = this.tempDstRect.top + (this.cellLayoutHeight - this.tempSrcRect.top);

        if (this.cellLayoutBitmap != null) {
            canvas.drawBitmap(this.cellLayoutBitmap, this.tempSrcRect, this.tempDstRect, this.paint);
        }

        // 填充LineLightBar背景
        this.tempSrcRect.left = 0;
        this.tempSrcRect.right = this.visibleWidth;
        this.tempSrcRect.top = 0;
        this.tempSrcRect.bottom = this.lineLightBarHeight;

        // lineLightBar is dereferenced here, so drawToBitmap must run before drawPreview. The
        // whole snapshot is drawn (null source) into the bar's left and right bounds at its
        // recorded screen top.
        this.tempDstRect.left = this.lineLightBar.getLeft();
        this.tempDstRect.top = this.lineLightBarTop;
        this.tempDstRect.right = this.lineLightBar.getRight();
        this.tempDstRect.bottom = this.lineLightBarTop + this.lineLightBarHeight;

        if (this.lineLightBarBitmap != null && !this.lineLightBarBitmap.isRecycled()) {
            canvas.drawBitmap(this.lineLightBarBitmap, null, this.tempDstRect, this.paint);
        }

        // 填充MagicDockBar背景
        this.tempSrcRect.left = 0;
        this.tempSrcRect.right = this.visibleWidth;
        this.tempSrcRect.top = 0;
        this.tempSrcRect.bottom = this.dockbarHeight;

        this.tempDstRect.left = 0;
        this.tempDstRect.top = this.dockbarTop;
        this.tempDstRect.right = this.visibleWidth;
        this.tempDstRect.bottom = this.dockbarTop + this.dockbarHeight;

        if (this.dockbarBitmap != null) {
            canvas.drawBitmap(this.dockbarBitmap, this.tempSrcRect, this.tempDstRect, this.paint);
        }

        // 绘制文件夹截图
        if (this.folderBitmap != null) {
            // 这里对文件夹的放大，是经过文件夹偏移位置处理过的
            canvas.drawBitmap(this.folderBitmap, this.location[0], this.location[1] - this.visibleRect.top, null);
        }

        canvas.restore();
    }

    @Override
    public void onShow() {
        // 隐藏掉文件夹图标
        launcher.removeFolderIcon();
    }

    @Override
    public void onHide() {
        // 显示文件夹图标
        launcher.refreshFolderEncryptState();
    }

    /**
     * Returns true when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, that
     * is, one accepting CATEGORY_DEFAULT. It uses the package manager of the ThemeStorage context.
     */
    public boolean canHandleIntent(Intent intent) {
        return ThemeStorage.getContext().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
