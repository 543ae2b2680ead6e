/*
 * Refreshes dockbar shortcuts after the given items change. Each child tagged ShortcutInfo2 whose
 * MAIN intent names a component is compared with every item. An exact component match reloads its
 * themed icon. A same-package match either repoints the shortcut to the sole item, or deletes it
 * from the database and queues its view. Queued views then leave the layout and the drop-target
 * list, and any change triggers a relayout. Any exception is printed and shown as a toast.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.launcher.DropTarget;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.List;

class WorkspaceUpdateTask implements Runnable {
	final MagicDockbar dockbar;
	private final DockbarCellLayout layout;
	private final List<ShortcutInfo2> items;

	WorkspaceUpdateTask(MagicDockbar dockbar, DockbarCellLayout layout, List<ShortcutInfo2> items) {
		this.dockbar = dockbar;
		this.layout = layout;
		this.items = items;
	}

	@Override
	public void run() {
		try {
			int children = layout.getChildCount();
			ArrayList<View> childrenToRemove = new ArrayList<View>();
			int count = 0;
			for (int j = 0; j < children; j++) {
				final View view = layout.getChildAt(j);
				Object tag = view.getTag();
				if (tag != null && tag instanceof ShortcutInfo2) {
					final ShortcutInfo2 info = (ShortcutInfo2) tag;
					final Intent intent = info.intent;
					if (intent != null && intent.getComponent() != null) {
						final ComponentName componentName = intent.getComponent();

						if (Intent.ACTION_MAIN.equals(intent.getAction()) && componentName != null) {
							// count only needs to be nonzero, and one view matched by several
							// items adds to it more than once.
							final int n = items.size();
							for (int i = 0; i < n; i++) {
								ShortcutInfo2 item = items.get(i);
								// 组件匹配，则刷新图标
								if (item.componentName.equals(componentName)) {
									info.icon = dockbar.dockbarAdapter
											.getThemedIcon(info);
									((DockbarCell) view).setIcon(
											info.icon);
									view.invalidate();
									count++;
								} else if (item.componentName.getPackageName().equals(
										componentName.getPackageName())) {
									// With exactly one update item, a same-package shortcut is
									// pointed at that item's component and saved; with several,
									// a shortcut that matches none of them exactly cannot tell
									// which activity is meant, so it is deleted.
									if (1 == n) { // 只有一个更新项时，自动修复快捷方式
										info.setActivity(items.get(i).componentName);
										info.icon = dockbar.dockbarAdapter
												.getShortcutIcon(info);
										((DockbarCell) view).setIcon(
												info.icon);
										view.invalidate();
										LauncherModel.updateItemInDatabase(dockbar.launcher,
												info);
										count++;
									} else if (!containsComponent(componentName)
											&& !childrenToRemove.contains(view)) {
										// The contains check keeps a view matched by several
										// same-package items from being deleted and queued twice.
										LauncherModel.deleteItemFromDatabase(dockbar.launcher, info);
										childrenToRemove.add(view);
									}
								}
							}
						}
					}
				}
			}

			int count1 = childrenToRemove.size();
			// 删除快捷方式
			for (int j = 0; j < count1; j++) {
				final View child = childrenToRemove.get(j);
				// Removal waits until the scan is done, so the indexes used by getChildAt stay
				// stable during it.
				layout.removeViewInLayout(child);
				if (child instanceof DropTarget) {
					dockbar.dockbarListener.removeDropTarget((DropTarget) child);
				}
			}

			if (count1 > 0 || count > 0) {
				layout.requestLayout();
				layout.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(dockbar.launcher, "Updating workspace is someting wrong:)",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True when any item names exactly this component.
	 */
	private boolean containsComponent(ComponentName componentName) {
		for (ShortcutInfo2 item : items) {
			if (item.componentName.equals(componentName)) {
				return true;
			}
		}
		return false;
	}
}
