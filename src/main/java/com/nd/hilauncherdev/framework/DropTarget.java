/*
 * Contract for a drag target: it is told when a drag over folder items starts and ends, is asked
 * whether it accepts the dropped items, and receives the drop.
 */
package com.nd.hilauncherdev.framework;

import android.view.View;

import com.nd.hilauncherdev.launcher.FolderInfo;

import java.util.ArrayList;

/**
 * 拖拽目标约定接口
 */
public interface DropTarget {

    public void onDragStarted(View dragView, FolderInfo info, ArrayList dropItems);

    public void onDragEnded(FolderInfo info, ArrayList dropItems);

    public boolean acceptDrop(FolderInfo info, ArrayList dropItems);

    public void onDrop(FolderInfo info, ArrayList dropItems);

}
