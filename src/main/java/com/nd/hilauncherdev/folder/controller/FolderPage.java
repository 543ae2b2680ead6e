/*
 * Contract for the page that draws and animates a folder for one open type. The controller selects
 * an implementation per type and calls attachView first, then reset and drawToBitmap or
 * setPageIndex, and bindItems when the folder closes or must be rebound.
 */
package com.nd.hilauncherdev.folder.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;

public interface FolderPage {

    void attachView(View anchorView);

    void onShow();

    void onHide();

    void reset();

    void drawPreview(Canvas canvas, Rect viewport, int paddingX, int paddingY, int initialDelay);

    /**
     * The controller ignores the returned bitmap and reads locationOut and viewport afterwards,
     * taking anchorOffset as locationOut[1] - viewport.top.
     */
    Bitmap drawToBitmap(int[] locationOut, Rect viewport, boolean withTransforms);

    void drawFolder(Canvas canvas, Rect viewport, int progressOffset, int startOffset, int alphaDelay);

    void bindItems(int type, FolderInfo folderInfo, boolean animate);

    void setTitle(FolderInfo folderInfo, String title);

    void setItems(FolderInfo folderInfo, ArrayList<ShortcutInfo2> items);

    void setEditable(boolean editable);

    int getItemCount();

    void setSpeed(int speed);

    void setPageIndex(int pageIndex);
}
