/*
 * The confirm action of the remove-shortcut dialog. It dismisses the dialog, then, depending on
 * whether the current drag source is the Workspace or the MagicDockbar, removes the shortcut's
 * view, unregisters that view if it is a drop target, and deletes the item from the database. For
 * any other drag source only the dialog is dismissed.
 */
package com.nd.hilauncherdev.framework;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.DragSource;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.ViewStateListener;
import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;

class RemoveShortcutClickListener implements DialogInterface.OnClickListener {
	private final ShortcutInfo2 item;

	final private Launcher launcher;

	private final View view;

	private final DragSource container;

	RemoveShortcutClickListener(Launcher launcher, DragSource container, ShortcutInfo2 item, View view) {
		this.launcher = launcher;
		this.container = container;
		this.item = item;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ViewStateListener dockbar = launcher.getDragController().getDragSource();
		if (dockbar instanceof Workspace) {
			// Nothing is removed or deleted without a container and a cell layout for item.screen.
			if (container != null) {
				CellLayout layout = launcher.workspace.getCellLayout(item.screen);
				if (layout != null) {
					// The container's view is removed when present; otherwise the view passed in
					// is removed.
					if (container.view == null) {
						layout.removeView(view);
					} else {
						layout.removeView(container.view);
					}
					// A null container view fails instanceof, so nothing is unregistered in that
					// case.
					if (container.view instanceof DropTarget) {
						launcher.getDragController().removeDropTarget((DropTarget) container.view);
					}
					LauncherModel.deleteItemFromDatabase(launcher, item);
				}
			}
		} else if (dockbar instanceof MagicDockbar) {
			View dockDragView = launcher.getDragController().getDragView();
			// Without a current drag view the dock shortcut is neither removed nor deleted.
			if (dockDragView != null) {
				((MagicDockbar) dockbar).removeAndRenumber(dockDragView);
				if (dockDragView instanceof DropTarget) {
					launcher.getDragController().removeDropTarget((DropTarget) dockDragView);
				}
				LauncherModel.deleteItemFromDatabase(launcher, item);
			}
		}
	}
}
