package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.view.View;

import com.nd.hilauncherdev.app.ui.view.FolderIconTextView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a folder containing shortcuts or other.
 */
public class FolderInfo extends TitledItemInfo implements SlidingItem {

    /**
     * The folder's icon view
     */
    public FolderIconTextView iconView = null;

    public long serialId = 0;

    /**
     * The apps/shortcuts contained in the folder.
     */
    public List<ShortcutInfo2> contents = new ArrayList<ShortcutInfo2>();

    public View view;

    /**
     * The folder asks for a password before it opens.
     */
    public boolean encrypted;
    public long parentId;
    public boolean shared;
    private boolean removed;

    public FolderInfo() {
    	itemType = 2;
    }
    
	/**
	 * A shallow copy: contents is the same list object as the source, so changing one folder's
	 * items changes the other's. Use duplicateFolder for separate contents.
	 */
	public FolderInfo(FolderInfo info) {
		super(info);
		this.iconView = info.iconView;
		this.position = info.position;
		this.serialId = info.serialId;
		this.contents = info.contents;
		this.dirty = info.dirty;
	}

    public int position;
    @Override
    public int getPosition() {
    	return position;
	}
    @Override
    public void setPosition(int position) {
		this.position = position;
	}
    
    @Override
    void toContentValues(ContentValues values) {
        super.toContentValues(values);
        // title must be non-null here, or toString throws.
        values.put("title", title.toString());
    }
    
    public void setView(View view) {
        this.view = view;
    }

    public void setIconView(FolderIconTextView iconView) {
        this.iconView = iconView;
    }

    /**
     * Add an app or shortcut
     */
    public void addItem(ShortcutInfo2 item) {
        contents.add(item);
    }

    /**
     * Remove an app or shortcut. Does not change the DB.
     */
    public void removeItem(ShortcutInfo2 item) {
        // Removes the first equal entry; a missing item leaves the list unchanged.
        contents.remove(item);
    }

    /**
     * Remove all contents in the folder.Does not change the DB.
     */
    public void clearItems() {
        contents.clear();
    }

    public int getItemCount() {
        return contents.size();
    }

    /**
     * 复制文件夹
     */
    public FolderInfo duplicateFolder() {
        FolderInfo folderInfo = new FolderInfo(this);
        // Replaces the shared list from the copy constructor with a new list, then copies each
        // shortcut so the duplicate is fully independent.
        folderInfo.contents = new ArrayList<ShortcutInfo2>();
        for (ShortcutInfo2 s : contents) {
            folderInfo.addItem(s.copyShortcut());
        }
        return folderInfo;
    }

    /**
     * The folder has been dissolved; it holds nothing more.
     */
    public void release() {
        removed = true;
        contents.clear();
        iconView = null;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void refreshIcon() {
        if (iconView != null) {
            iconView.loadPreview();
        }
    }

    public void invalidateIcon() {
    	if (iconView != null) {
            iconView.invalidate();
        }
	}
    
    /**
     * True only when the attached view's tag is a LiveFolderInfo.
     */
    public boolean isAppInView() {
    	return view != null && view.getTag() instanceof LiveFolderInfo;
    }

	@Override
	public boolean isFolder() {
		return true;
	}

	@Override
	public TitledItemInfo copyItem() {
		return duplicateFolder();
	}
    
}
