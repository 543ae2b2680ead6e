/*
 * Pairs a File with its display name and an icon set later; FileListAdapter chooses and wraps the
 * icon once, then sets iconLoaded. An item whose file is null counts as root.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.graphics.drawable.Drawable;

import java.io.File;

public class FileItem {
	private File file;
	private String displayName;
	private Drawable icon;
	
	public boolean iconLoaded;

	public int state = 0;

	public FileItem(File file) {
		setFile(file);
	}
	
	public File getFile() {
		return file;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public void setFile(File aFile) {
		this.file = aFile;
	}
	
	public void setDisplayName(String aDisplayName) {
		displayName = aDisplayName;
	}
	
	public Drawable getIcon() {
		return icon;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public boolean isRoot() {
		return file == null;
	}
	
}
