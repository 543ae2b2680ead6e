/*
 * Binds photo buckets to grid cells, using items, selected, selectionMode and getLoader()
 * inherited from MediaBaseAdapter. Each bind resets the image to a loading placeholder and asks
 * the loader for the bucket's cover thumbnail. PhotoBucketCallback applies the result only if the
 * cell still shows that bucket.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.BucketEntry;

public class PhotoBucketAdapter extends MediaBaseAdapter {

	public PhotoBucketAdapter(Context context, AbsListView absListView) {
		super(context, absListView);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Log.d("MyFile", "bucket pos" + position);
		PhotoBucketHolder photoBucketHolder;
		if (view == null) {
			photoBucketHolder = new PhotoBucketHolder();
			view = View.inflate(context, R.layout.myfile_photo_catgory_item, null);
			photoBucketHolder.image = (ImageView) view.findViewById(R.id.myfile_photo_category_image);
			photoBucketHolder.title = (TextView) view.findViewById(R.id.myfile_photo_category_text);
			photoBucketHolder.checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
			view.setTag(photoBucketHolder);
		} else {
			photoBucketHolder = (PhotoBucketHolder) view.getTag();
		}
		BucketEntry bucketEntry = (BucketEntry) items.get(position);
		// Set before the request so the callback compares the result with the bucket this cell
		// shows now.
		photoBucketHolder.bucket = bucketEntry;
		// The count is the bucket's file list size; for example, Camera with 42 files shows
		// Camera(42).
		photoBucketHolder.title.setText((new StringBuilder(String
				.valueOf(bucketEntry.displayName))).append("(")
				.append(bucketEntry.files.size()).append(")")
				.toString());
		// Clears any cover left from the bucket this recycled cell showed before.
		photoBucketHolder.image.setImageResource(R.drawable.wallpaper_loading);
		// The key is the cover image id as a string; PhotoBucketCallback parses it back to compare.
		getLoader().requestImageThumbnail(
				context,
				String.valueOf(bucketEntry.coverId), position,
				new PhotoBucketCallback(this, photoBucketHolder));

		if (selectionMode) {
			photoBucketHolder.checkIcon.setVisibility(View.VISIBLE);
			// Selection is matched by the BucketEntry itself, through its equals.
			if (selected.contains(bucketEntry)) {
				photoBucketHolder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				photoBucketHolder.checkIcon.setImageDrawable(null);
			}
		} else {
			photoBucketHolder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
