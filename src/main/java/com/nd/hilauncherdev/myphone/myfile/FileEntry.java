/*
 * Mutable holder for one file's path, MIME type, title and a thumbnail kept behind a
 * SoftReference.
 */
package com.nd.hilauncherdev.myphone.myfile;

import java.lang.ref.SoftReference;

public class FileEntry {
	private String path;
	/**
	 * Because it is held softly, the garbage collector may clear the thumbnail under memory
	 * pressure, so callers must handle get() returning null.
	 */
	private SoftReference thumbnail;
	private String mimeType;
	private String title;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setThumbnail(SoftReference thumbnail) {
		this.thumbnail = thumbnail;
	}

	public SoftReference getThumbnail() {
		return thumbnail;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
