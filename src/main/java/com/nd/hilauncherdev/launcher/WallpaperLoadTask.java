/*
 * Decodes one wallpaper resource on a background thread, chosen by index into the chooser's
 * imageIds, and shows it in the chooser's image view, recycling the bitmap it replaces.
 * cancelDecode stops both the decode and the task.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

class WallpaperLoadTask extends AsyncTask<Integer, Integer, Bitmap> {
	final WallpaperChooser chooser;
	/**
	 * Decoding uses ARGB_8888 without dithering; dithering and filtering are turned on later, on
	 * the shown drawable.
	 */
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	WallpaperLoadTask(WallpaperChooser wallpaperChooser) {
		super();
		chooser = wallpaperChooser;
		decodeOptions.inDither = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	protected Bitmap decodeWallpaper(Integer... params) {
		Bitmap bitmap = null;
		if (!isCancelled()) {
			try {
				// An OutOfMemoryError leaves the result null, and showBitmap then does nothing.
				bitmap = BitmapFactory.decodeResource(chooser.getResources(),
						((Integer) chooser.imageIds.get(params[0].intValue())).intValue(), decodeOptions);
			} catch (OutOfMemoryError e) {
			} // Nope, nothing to do here
		}
		return bitmap;
	}

	void cancelDecode() {
		decodeOptions.requestCancelDecode();
		super.cancel(true);
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		return decodeWallpaper(params);
	}

	protected void showBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			// requestCancelDecode in cancelDecode sets mCancel. A bitmap that arrives after
			// cancelling is recycled instead of shown, and loadTask is cleared only after a bitmap
			// is shown.
			if (!isCancelled() && !decodeOptions.mCancel) {
				// Help the GC
				if (chooser.currentBitmap != null) {
					chooser.currentBitmap.recycle();
				}
				final ImageView view = chooser.imageView;
				view.setImageBitmap(bitmap);
				chooser.currentBitmap = bitmap;

				final Drawable drawable = view.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);

				view.postInvalidate();

				chooser.loadTask = null;
			} else {
				bitmap.recycle();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

}
