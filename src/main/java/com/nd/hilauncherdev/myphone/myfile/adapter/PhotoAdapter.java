/*
 * Binds FileEntry photos to grid cells showing a thumbnail, the entry's MIME type and an edit-mode
 * check mark. A cached thumbnail is shown straight from its soft reference. When that reference
 * has been cleared, the cell shows a loading image and PhotoLoadTask is started through
 * ThreadUtils.runInBackground. That task posts PhotoPostTask to this adapter's handler, which
 * reloads the bitmap and sets it only if the cell is still tagged with the same entry.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.myfile.FileEntry;
import com.nd.hilauncherdev.myphone.myfile.MyFileMgsActivity;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	/**
	 * Bound to the looper of the thread that constructs the adapter; the load tasks post their
	 * work here.
	 */
	Handler handler = new Handler();
	Context context;
	private LayoutInflater inflater;
	private List photos;
	private List selectedPhotos;

	/**
	 * Leaves selectedPhotos null, so this instance is bound only while isEditMode is false.
	 */
	public PhotoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public PhotoAdapter(Context context, List selectedPhotos) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedPhotos = selectedPhotos;
	}

	public List getPhotos() {
		return photos;
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}

	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	public Object getItem(int position) {
		return photos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		PhotoItemHolder holder;
		if (view == null) {
			holder = new PhotoItemHolder(this);
			view = inflater.inflate(R.layout.myfile_photo_item, null);
			holder.image = (ImageView) view.findViewById(R.id.myfile_photo_image);
			holder.checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
			holder.title = (TextView) view.findViewById(R.id.myfile_photo_text);
			view.setTag(holder);
		} else {
			holder = (PhotoItemHolder) view.getTag();
		}
		FileEntry photo = (FileEntry) photos.get(position);
		// The tag lets PhotoPostTask tell whether this recycled cell still shows the same photo.
		holder.image.setTag(photo);
		holder.title.setText(photo.getMimeType());
		Drawable drawable = holder.image.getDrawable();
		if (drawable != null)
			drawable.setCallback(null);
		if (photo.getThumbnail() != null) {
			if (photo.getThumbnail().get() != null) {
				holder.image.setImageBitmap((Bitmap) photo.getThumbnail().get());
			} else {
				holder.image.setImageResource(R.drawable.wallpaper_loading);
				ThreadUtils.runInBackground(new PhotoLoadTask(this, photo, holder));
			}
		} else {
			// A null reference means no thumbnail was ever cached; the cell keeps the loading
			// image and no load starts.
			holder.image.setImageResource(R.drawable.wallpaper_loading);
		}
		if (MyFileMgsActivity.isEditMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			if (selectedPhotos.contains(photo.getPath())) {
				holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
			} else {
				holder.checkIcon.setImageDrawable(null);
			}
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
