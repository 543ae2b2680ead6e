/*
 * Shared state and default behaviour for folder animation pages. setupViews (through bindLauncher)
 * must run first, since it creates the Paint and looks up the views that every other method uses.
 * attachView must supply the folder icon view before drawToBitmap. drawToBitmap records the icon
 * position and visible area that subclasses use when they draw. The remaining FolderPage methods
 * are no-ops or simple setters that subclasses override.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.android.pandahome.hd.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.folder.view.FolderSlidingView;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.ArrayList;

public abstract class FolderAnimationBase implements FolderPage {

    protected Launcher launcher;
    protected FolderSlidingView slidingView;
    protected int alpha = 140;
    protected Paint paint;
    /**
     * When true, drawToBitmap treats the area as starting at the top of the screen; setEditable
     * writes this flag.
     */
    protected boolean fullScreen = true;
    /** 绘制文件夹图标的坐标 */
    protected int[] location;
    /** 看见的显示区域 */
    protected Rect visibleRect;
    /** 文件夹展开和关闭动画显示 */
    protected Rect tempSrcRect = new Rect();
    /** 文件夹展开和关闭动画显示 */
    protected Rect tempDstRect = new Rect();
    protected View folderView;
    protected View parentView;
    protected View decorView;
    protected View workspaceView;
    protected int visibleWidth;
    protected int visibleHeight;


    @Override
    public Bitmap drawToBitmap(int[] location, Rect visibleRect, boolean isEdit) {
        // The caller's arrays are kept and filled in place, so the caller sees the same icon
        // position and visible rectangle that the subclass draws with.
        this.location = location;
        // 获取FolderIcon的当前位置
        parentView.getLocationOnScreen(this.location);
        this.visibleRect = visibleRect;
        // 可视区域
        decorView.getWindowVisibleDisplayFrame(this.visibleRect);
        // For example, a display frame of (0, 50, 720, 1280) becomes (0, 0, 720, 1280) in full
        // screen, giving visibleWidth 720 and visibleHeight 1280.
        if (fullScreen) {
            // 全屏区域
            visibleRect.top = 0;
        }
        visibleWidth = this.visibleRect.right - this.visibleRect.left;
        visibleHeight = this.visibleRect.bottom - this.visibleRect.top;
        return null;
    }

    @Override
    public void bindItems(int actionIndex, FolderInfo folderInfo, boolean isEdit) {
    }

    @Override
    public void drawFolder(Canvas canvas, Rect rect, int offsetY, int offsetX, int animationAlpha) {
        // Each frame only updates the shared paint's alpha; subclasses call this before drawing
        // with that paint.
        paint.setAlpha(animationAlpha);
    }

    @Override
    public void drawPreview(Canvas canvas, Rect rect, int offsetY, int offsetX, int animationAlpha) {
        paint.setAlpha(animationAlpha);
    }

    @Override
    public void setPageIndex(int index) {
    }

    @Override
    public void reset() {
        parentView.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void setTitle(FolderInfo folderInfo, String title) {
        
    }
    
    @Override
    public void setItems(FolderInfo folderInfo, ArrayList itemList) {
        
    }
    
    @Override
    public void setEditable(boolean isEditable) {
        fullScreen = isEditable;
    }
    
    @Override
    public int getItemCount() {
        // Returns the alpha field, which is 140 unless a subclass changes it.
        return alpha;
    } 
    
    @Override
    public void attachView(View parentView) {
        this.parentView = parentView;
    }
    
    protected void bindLauncher(Launcher launcher) {
        setupViews(launcher, 0);
    }

    protected void setupViews(Launcher launcher, int type) {
        this.launcher = launcher;
        // Type 0 selects the folder_switch_layout container, and any other type selects
        // folder_switch_android_layout; the sliding view is then looked up inside the chosen
        // container.
        if (type == 0) {
            folderView = launcher.getDragLayer().findViewById(R.id.folder_switch_layout);
        } else {
            folderView = launcher.getDragLayer().findViewById(R.id.folder_switch_android_layout);
        }
        slidingView = (FolderSlidingView) folderView.findViewById(R.id.folder_scroll_view);
        decorView = launcher.getWindow().getDecorView();
        workspaceView = launcher.getDragLayer();
        paint = new Paint();
        paint.setAlpha(alpha);
    }
    
}
