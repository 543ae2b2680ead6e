/*
 * Callbacks for a drag: a view is pressed, a view is released, and items are dropped into a
 * folder.
 */
package com.nd.hilauncherdev.framework;

import android.view.View;

import com.nd.hilauncherdev.launcher.FolderInfo;

import java.util.ArrayList;

/**
 * 拖拽状态监听器
 */
public interface DragStateListener {

	public void onViewPressed(View view);

	public void onViewReleased(View view);

	public void onItemsDropped(FolderInfo info, ArrayList dropItems);

}
