/*
 * Binds PathEntry photos to grid cells, using the items, selection set, selection-mode flag and
 * loader inherited from MediaBaseAdapter. Each bind shows a loading image, then requests the
 * thumbnail keyed by the photo id as a string. PhotoGridCallback sets the thumbnail only if the
 * cell still shows that photo.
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
import com.nd.hilauncherdev.myphone.myfile.model.PathEntry;

public class PhotoGridAdapter extends MediaBaseAdapter {

	public PhotoGridAdapter(Context context, AbsListView absListView) {
		super(context, absListView);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Log.d("MyFile", "photo pos" + position);
		PhotoGridHolder holder;
		if (view == null) {
			holder = new PhotoGridHolder();
			view = View.inflate(context, R.layout.myfile_photo_item, null);
			holder.image = (ImageView) view
					.findViewById(R.id.myfile_photo_image);
			holder.checkIcon = (ImageView) view
					.findViewById(R.id.myfile_check_icon);
			holder.title = (TextView) view
					.findViewById(R.id.myfile_photo_text);
			view.setTag(holder);
		} else {
			holder = (PhotoGridHolder) view.getTag();
		}
		PathEntry photo = (PathEntry) items.get(position);
		// Set before the request so a late callback for a recycled cell is discarded.
		holder.photo = photo;
		holder.title.setText(photo.displayName);
		// Hides the previous photo's thumbnail until the new one arrives.
		holder.image.setImageResource(R.drawable.wallpaper_loading);

		getLoader().requestImageThumbnail(context,
				String.valueOf(photo.id), position, new PhotoGridCallback(this,
						holder));

		if (selectionMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			// Selection is matched by the PathEntry itself.
			if (selected.contains(photo)) {
				holder.checkIcon
						.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				holder.checkIcon.setImageDrawable(null);
			}
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
