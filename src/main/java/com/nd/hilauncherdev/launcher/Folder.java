/*
 * A linear layout that lists a folder's shortcuts and handles taps on them. The launcher, drag
 * controller and adapter are set through setters after inflation, while onFinishInflate finds the
 * content view and the name button and registers this class as their listener. Tapping a shortcut
 * launches it along with its on-screen bounds. Long-pressing a shortcut starts a drag and closes
 * the folder. Tapping the name button closes the folder, and long-pressing it also opens the
 * rename dialog.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

/**
 * A view showing the shortcuts of a folder.
 * 
 */
public class Folder extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, ViewStateListener {
	
	protected Launcher launcher;
	protected DragController dragController;
	protected TitledItemInfo info;
	protected AbsListView contentView;
	protected Button folderName;

	protected ShortcutInfo2 draggedItem;

	/**
	 * Used to inflate the Folder from XML.
	 * 
	 * @param context
	 *            The application's context.
	 * @param attrs
	 *            The attributes set containing the Folder's customization
	 *            values.
	 */
	public Folder(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAlwaysDrawnWithCacheEnabled(false);
	}

	@Override
	public void onViewStateChanged(View v, boolean start) {
	}

	/**
	 * contentView is only assigned in onFinishInflate, so this must not be called before inflation
	 * finishes.
	 */
	void setAdapter(BaseAdapter adapter) {
		((AdapterView) contentView).setAdapter(adapter);
	}

	void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	public void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	/**
	 * folderName must already be found by onFinishInflate, or setting the title throws a
	 * NullPointerException.
	 */
	void bindInfo(TitledItemInfo info) {
		this.info = info;
		this.folderName.setText(info.title);
	}

	/**
	 * Assumes setAdapter was given a BaseAdapter; with no adapter set, getAdapter returns null and
	 * this throws.
	 */
	void notifyDataChanged() {
		((BaseAdapter) contentView.getAdapter()).notifyDataSetChanged();
	}

	TitledItemInfo getInfo() {
		return info;
	}

	void relayout() {
		contentView.requestLayout();
	}

	/**
	 * The folder has just been added to the workspace.
	 */
	void onOpen() {
		requestFocus();
	}

	/**
	 * The folder has just been taken off the workspace.
	 */
	void onClose() {
		launcher.getWorkspace().requestLayout();
	}

	/**
	 * Gives focus to the child view at the workspace's current screen index.
	 */
	void focusWorkspace() {
		Workspace w = launcher.getWorkspace();
		w.getChildAt(w.getCurrentScreen()).requestFocus();
	}

	// -------------------------------------------------------------------------
	// Listeners

	@Override
	public void onClick(View v) {
		// Any tap on the name button simply closes the folder.
		launcher.removeFolder(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		contentView = (AbsListView) findViewById(R.id.folder_content);
		contentView.setOnItemClickListener(this);
		contentView.setOnItemLongClickListener(this);

		folderName = (Button) findViewById(R.id.folder_name);
		folderName.setOnClickListener(this);
		folderName.setOnLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		ShortcutInfo2 item = (ShortcutInfo2) parent.getItemAtPosition(position);
		// 设置SourceBounds为目标快捷方式在屏幕坐标系中的区域
		int[] pos = new int[2];
		// Example: a 80x96 view at screen position (100, 200) gives source bounds Rect(100, 200,
		// 180, 296), so the launched activity knows where the icon sat.
		v.getLocationOnScreen(pos);
		item.intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
		ActivityUtils.startActivitySafely(launcher, item.intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
		// Outside touch mode the long press is declined, so no drag begins and the folder stays
		// open.
		if (!v.isInTouchMode()) {
			return false;
		}

		ShortcutInfo2 item = (ShortcutInfo2) parent.getItemAtPosition(pos);
		// The drag is started before the folder is removed, while the item's view is still
		// attached.
		dragController.startDrag(v, this, item,
				DragController.MODE_IMMEDIATE);
		launcher.removeFolder(this);

		// Records the dragged shortcut after the drag has begun.
		draggedItem = item;

		return true;
	}

	@Override
	public boolean onLongClick(View v) {
		// Closes the folder first, then opens the rename dialog for this folder's info.
		launcher.removeFolder(this);
		launcher.showRenameDialog(info);
		return true;
	}
}
