/*
 * Singleton icon cache that is filled either from a bitmap the caller gives or from the network
 * through PhotoRequest. cacheIcons stores four scaled copies of one bitmap under the same url, one
 * for each type index. Network loads go through IconLoadCallback4, which caches the result and
 * releases waiting requests through notifyPending.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

public class IconCache extends BaseIconCache {

	private static IconCache instance = null;

	protected IconCache() {
	}

	public static IconCache initMaps() {
		if (instance == null) {
			instance = new IconCache();
		}
		return instance;
	}

	/**
	 * Scales so the longer side equals 16, 48, 120 or 160 and the other side keeps the ratio by
	 * integer division; a 200x100 bitmap at 48 becomes 48x24. Each size is cached under type 0 to
	 * 3, and the platform argument is returned unchanged.
	 */
	public String cacheIcons(String url, String platform, Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] roundingByte = { 16, 48, 120, 160 };

		for (int i = 0; i < 4; i++) {

			int num = roundingByte[i];

			int mWidth = num;
			int mHeight = num;

			if (width > height) {
				mHeight = num * height / width;

			} else {
				mWidth = num * width / height;
			}

			Bitmap bitmapIcon = Bitmap.createScaledBitmap(bitmap, mWidth,
					mHeight, false);

			IconKey iconKey = new IconKey();
			iconKey.setName(url);
			iconKey.setType(i);

			NdIcon holder = new NdIcon();
			holder.setUrl(url);
			holder.setType(i);
			holder.setBitmap(bitmapIcon);
			holder.setLabel(platform);

			cacheIcon(iconKey, holder);

		}

		return platform;
	}

	@Override
	void notifyCallback(int type, NdIcon holder, SessionBase base) {

		if (base != null && !base.isDone()) {
			base.dispatch(type, holder);
		}

	}

	@Override
	void notifyIconLoaded(IconKey iconKey, int result, NdIcon holder) {

		notifyPending(iconKey, result, holder);

	}

	@Override
	protected void loadIconFromNetwork(String url, int screenType,
			Context context) {

		PhotoRequest request = new PhotoRequest();

		IconLoadCallback4 callback = new IconLoadCallback4(this, url,
				screenType);
		// The screen type is sent as text and also kept by the callback, which rebuilds the key
		// from it if the load fails.
		request.start(url, String.valueOf(screenType), null, context, callback);

	}

}
