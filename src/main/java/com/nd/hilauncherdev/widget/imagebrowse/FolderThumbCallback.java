/*
 * Puts a loaded thumbnail into its row only when the bitmap is non-null and the url still equals
 * the holder's current cover image id. A recycled row that has moved on to another folder
 * therefore keeps its newer image.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.myfile.thumb.ThumbnailListener;

class FolderThumbCallback implements ThumbnailListener {

	private final ThumbnailHolder holder;
	final FolderAdapter owner;

	FolderThumbCallback(FolderAdapter adapter, ThumbnailHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

	@Override
	public void onThumbnailLoaded(Bitmap bitmap, String url) {
		if (bitmap != null && url.equals(String.valueOf(holder.info.coverImageId))) {
			holder.thumbnail.setImageBitmap(bitmap);
		}
	}

}
