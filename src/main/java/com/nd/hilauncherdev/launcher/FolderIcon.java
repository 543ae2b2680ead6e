/*
 * A text icon that acts as a drop target for shortcuts. When a shortcut from outside the folder is
 * dragged over it, the shortcut is added to the folder's info and moved into the folder in the
 * model as soon as the drag enters. The icon's top drawable is swapped while a drag hovers over it
 * and swapped back on drop.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class FolderIcon extends BubbleTextView implements DropTarget {
	
	private Launcher launcher;
	private FolderInfo info;
	private Drawable normalDrawable;
	private Drawable hoverDrawable;

	public FolderIcon(Context context) {
		super(context);
	}

	public FolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean acceptDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		ItemInfo item = (ItemInfo) dragInfo;
		// Accepts only a ShortcutInfo2 whose container differs from this folder's itemId, so an
		// item already in this folder is refused.
		return dragInfo instanceof ShortcutInfo2 && item.container != info.itemId;
	}

	@Override
	public void onDragEnter(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		ShortcutInfo2 item = (ShortcutInfo2) dragInfo;
		// The item joins the folder on drag enter rather than on drop, so leaving the icon
		// afterwards does not undo it.
		info.addItem(item);
		// Screen and cell coordinates are zeroed before moveItemToFolder persists the item under
		// the folder's itemId.
		item.screen = 0;
		item.x = 0;
		item.y = 0;
		LauncherModel.moveItemToFolder(launcher, item, info.itemId);
	}

	@Override
	public int getDropMode() {
		return 1;
	}

	@Override
	public void onDragExit(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {

	}

	@Override
	public void onDragOver(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		setCompoundDrawablesWithIntrinsicBounds(null, hoverDrawable, null, null);
	}

	@Override
	public void onDrop(ViewStateListener source, int x, int y, int xOffset, int yOffset, DragView dragView,
			Object dragInfo) {
		setCompoundDrawablesWithIntrinsicBounds(null, normalDrawable, null, null);
	}

}
