/*
 * Drawer drop zone that sends dragged apps to the launcher workspace. onDragEnter does the move
 * only when the workspace is unlocked and the drag comes from a DrawerSlidingView. It passes the
 * drag item plus any pending multi-selection to the workspace, then clears the drawer selection.
 * onDragOver highlights the zone and schedules a MoveToLauncherTask after 300 ms, and onDrop
 * clears the highlight and cancels that task.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.DragView;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ViewStateListener;

import java.util.ArrayList;

/**
 * 应用移动到桌面区域
 */
public class MoveToLauncherZone extends TextView implements DropTarget{

	Launcher launcher;

	public MoveToLauncherZone(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoveToLauncherZone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The view must be inflated with a Launcher activity as its context, or this cast throws
		// ClassCastException.
		launcher = (Launcher) context;
	}

	@Override
    public boolean acceptDrop(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        return true;
    }


    @Override
    public void onDragEnter(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {

    	// A locked workspace makes entering the zone do nothing at all.
    	if (launcher.getWorkspace().isLocked()) {
    		return ;
        }

        // Only drags started in the drawer's sliding view are moved; other sources are ignored.
        if (v instanceof DrawerSlidingView) {

        	ArrayList views = launcher.getDragController().getPendingChildViews();

        	launcher.getWorkspace().moveItemsToLauncher(dragInfo, views);

        	DrawerSlidingView drawerSlidingView = (DrawerSlidingView) v;
        	// The selection is cleared only when something was selected, after the move has
        	// consumed the pending views.
        	if (drawerSlidingView.getSelectedItems().size() > 0) {
        		drawerSlidingView.clearSelection();
        	}
        }
    }

    @Override
    public int getDropMode() {
        // Same rule as BackupAppZone: 0 while the drawer is busy, 1 otherwise.
        return launcher.getAppDrawer().isBusy() ? 0 : 1;
    }


    private MoveToLauncherTask showTask;
    @Override
    public void onDragOver(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        // No hover feedback while a folder panel is open or the drawer is idle.
        if (launcher.isFolderPanelOpen() || !(launcher.getAppDrawer().isBusy())) {
            return;
        }
        setBackgroundResource(R.drawable.drawer_drag_enter_bg);
        showTask = new MoveToLauncherTask(this);
        // Each qualifying drag-over posts a new task and replaces showTask, so onDrop can remove
        // only the latest one.
        getHandler().postDelayed(showTask, 300);

    }

    @Override
    public void onDragExit(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDrop(ViewStateListener v, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        setBackgroundDrawable(null);
        if (showTask != null) {
        	getHandler().removeCallbacks(showTask);
        }
    }
}
