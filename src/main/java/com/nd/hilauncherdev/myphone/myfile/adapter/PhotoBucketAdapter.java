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

/**
 * Bucket list on top of MediaBaseAdapter; thumbnails come from the shared loader keyed by bucket
 * id.
 */
public class PhotoBucketAdapter extends MediaBaseAdapter {

	public PhotoBucketAdapter(Context context, AbsListView absListView) {
		super(context, absListView);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		Log.d("MyFile", "bucket pos" + position);
		PhotoBucketHolder photobucketholder;
		if (view == null) {
			photobucketholder = new PhotoBucketHolder();
			view = View.inflate(context, R.layout.myfile_photo_catgory_item, null);
			photobucketholder.image = (ImageView) view.findViewById(R.id.myfile_photo_category_image);
			photobucketholder.title = (TextView) view.findViewById(R.id.myfile_photo_category_text);
			photobucketholder.checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
			view.setTag(photobucketholder);
		} else {
			photobucketholder = (PhotoBucketHolder) view.getTag();
		}
		BucketEntry bucketentry = (BucketEntry) items.get(position);
		// Records which bucket this holder shows, so late thumbnail callbacks can be matched to
		// it.
		photobucketholder.bucket = bucketentry;
		photobucketholder.title.setText((new StringBuilder(String
				.valueOf(bucketentry.displayName))).append("(")
				.append(bucketentry.files.size()).append(")")
				.toString());
		// The placeholder is set first so a recycled row never briefly shows the previous bucket's
		// image.
		photobucketholder.image.setImageResource(R.drawable.wallpaper_loading);
		// The key is the cover image id as a string; PhotoBucketCallback parses it back to compare.
		getLoader().requestImageThumbnail(
				context,
				String.valueOf(bucketentry.coverId), position,
				new PhotoBucketCallback(this, photobucketholder));

		if (selectionMode) {
			photobucketholder.checkIcon.setVisibility(View.VISIBLE);
			// Selection is matched on the BucketEntry itself.
			if (selected.contains(bucketentry)) {
				photobucketholder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				photobucketholder.checkIcon.setImageDrawable(null);
			}
		} else {
			photobucketholder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
