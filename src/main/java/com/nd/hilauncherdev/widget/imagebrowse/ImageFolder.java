package com.nd.hilauncherdev.widget.imagebrowse;

import com.nd.hilauncherdev.myphone.myfile.model.FileInfo;

public class ImageFolder extends FileInfo {
	public String name;

	public String filePath;

	public long dateAdded;

	public int position;

	/**
	 * Media store id of the first image, shown as the folder's cover.
	 */
	public long coverImageId;

	public long bucketId;

	public int imageCount;



	@Override
	public boolean equals(Object o) {
		if (o instanceof ImageFolder) {
			ImageFolder other = (ImageFolder)o;

			// Compares references, so two folders are equal only when they share the same String
			// object.
			return filePath == other.filePath;
		} else {
			return false;
		}
	}
}
