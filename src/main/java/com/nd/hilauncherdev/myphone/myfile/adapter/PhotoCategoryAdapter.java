/*
 * Binds PhotoCategory objects to grid cells showing the name with its count, a cover and an
 * edit-mode check mark. A cover still held by its soft reference is shown at once. A cleared one
 * shows a loading image and starts PhotoCategoryLoadTask, which posts PhotoCategoryPostTask to the
 * public handler. There the cover is reloaded, cached again and set only if the cell's icon is
 * still tagged with the same category.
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
import com.nd.hilauncherdev.myphone.myfile.MyFileMgsActivity;

import java.util.List;

public class PhotoCategoryAdapter extends BaseAdapter {

	/**
	 * Public because PhotoCategoryLoadTask posts through it; bound to the constructing thread's
	 * looper.
	 */
	public Handler handler = new Handler();
	Bitmap placeholder;
	Context context;
	private LayoutInflater inflater;
	private List categories;
	private List selectedCategories;

	/**
	 * Leaves selectedCategories null, so this instance is bound only while isEditMode is false.
	 */
	public PhotoCategoryAdapter(Context context) {
		placeholder = null;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public PhotoCategoryAdapter(Context context, List selectedCategories) {
		placeholder = null;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedCategories = selectedCategories;
	}

	public List getCategories() {
		return categories;
	}

	public void setCategories(List categories) {
		this.categories = categories;
	}

	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	public Object getItem(int position) {
		return categories.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		PhotoCategoryHolder holder;
		if (view == null) {
			holder = new PhotoCategoryHolder(this);
			view = inflater.inflate(R.layout.myfile_photo_catgory_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.myfile_photo_category_image);
			holder.title = (TextView) view.findViewById(R.id.myfile_photo_category_text);
			holder.checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
			view.setTag(holder);
		} else {
			holder = (PhotoCategoryHolder) view.getTag();
		}
		PhotoCategory category = (PhotoCategory) categories.get(position);
		// Identity tag checked by PhotoCategoryPostTask before it sets a late-loaded cover.
		holder.icon.setTag(category);
		holder.title.setText((new StringBuilder(String.valueOf(category.name)))
				.append("(").append(category.count).append(")").toString());
		Drawable drawable = holder.icon.getDrawable();
		if (drawable != null)
			drawable.setCallback(null);
		// A null cover reference means nothing was ever cached, so only the loading image is shown
		// and no load starts.
		if (category.cover != null) {
			if (category.cover.get() != null) {
				holder.icon.setImageBitmap((Bitmap) category.cover.get());
			} else {
				holder.icon.setImageResource(R.drawable.wallpaper_loading);
				ThreadUtils.runInBackground(new PhotoCategoryLoadTask(this,
                        category, holder));
			}
		} else {
			holder.icon.setImageResource(R.drawable.wallpaper_loading);
		}
		if (MyFileMgsActivity.isEditMode) {
			holder.checkIcon.setVisibility(View.VISIBLE);
			// Selection is matched by category id.
			if (selectedCategories.contains(category.id)) {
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
