/*
 * Process-wide cache of launcher UI bitmaps, each held only through a WeakReference, so memory
 * pressure can free it and the next request rebuilds it. Fixed images come from the app's
 * resources. The folder background and encrypt-mask images come from ThemeManager's current theme
 * drawable, and the reload methods drop their reference so the next get picks up whatever the
 * theme now supplies. getDrawableBitmap adds a map keyed by resource id for arbitrary drawables.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 缓存桌面UI相关的图片资源
 */
public class ResourceBitmapCache {
	private static ResourceBitmapCache instance;
	private WeakReference defaultRef;
	private WeakReference placeholderRef;
	private WeakReference fallbackRef;
	private WeakReference folderBackgroundRef;
	private WeakReference androidFolderBackgroundRef;
	private WeakReference folderEncryptMaskRef;
	private WeakReference androidFolderEncryptMaskRef;
	private WeakReference tertiaryRef;
	private WeakReference drawableRef;
	/**
	 * Maps a resource id, boxed to Integer, to a WeakReference of the bitmap built for it; entries
	 * are overwritten but never removed, so the map gains one entry per distinct id.
	 */
	private HashMap bitmapCache = new HashMap();

	private ResourceBitmapCache() {

	}

	public static ResourceBitmapCache getInstance() {
		if (instance == null) {
			instance = new ResourceBitmapCache();
		}
		return instance;
	}

	public Bitmap getDrawableBitmap(Context context, int resourceId) {
		// A miss and a collected bitmap are handled alike: both rebuild the bitmap and overwrite
		// the entry.
		WeakReference ref = (WeakReference) bitmapCache.get(resourceId);
		Bitmap bitmap = null;
		if ((ref == null) || (ref.get() == null)) {
			Drawable drawable = context.getResources().getDrawable(resourceId);
			// A BitmapDrawable hands back its own bitmap, so the cache shares that bitmap with the
			// drawable rather than copying it.
			if ((drawable instanceof BitmapDrawable)) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else if ((drawable instanceof NinePatchDrawable)) {
				NinePatchDrawable npd = (NinePatchDrawable) drawable;
				// A nine-patch is drawn once at its intrinsic size, for example 48x48, into a new
				// bitmap; any opacity other than -1 gets ARGB_8888 so transparency survives, and
				// -1 gets RGB_565.
				bitmap = Bitmap.createBitmap(npd.getIntrinsicWidth(), npd.getIntrinsicHeight(), npd.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap);
				npd.setBounds(0, 0, npd.getIntrinsicWidth(), npd.getIntrinsicHeight());
				npd.draw(canvas);
			}
			// For any other drawable type the bitmap stays null, so a reference to null is stored
			// and every later call for that id rebuilds and returns null again.
			ref = new WeakReference(bitmap);
			this.bitmapCache.put(resourceId, ref);
		} else {
			bitmap = (Bitmap) ref.get();
		}
		return bitmap;
	}

	public Bitmap getDefaultBitmap(Resources res) {
		// Same two-step pattern as the other getters: create on first use, then create again if
		// the collector has emptied the reference.
		if (defaultRef == null) {
			defaultRef = new WeakReference(BitmapUtils.loadEmptyBitmap(res));
		}
		if (defaultRef.get() == null) {
			defaultRef.clear();
			defaultRef = null;
			defaultRef = new WeakReference(BitmapUtils.loadEmptyBitmap(res));
		}
		return (Bitmap) defaultRef.get();
	}

	public Bitmap getFolderBackground(Resources res) {
		if (folderBackgroundRef == null) {
			// The bitmap is converted from ThemeManager's drawable named
			// "panda_folder_background", not read from res, so it follows the active theme.
			folderBackgroundRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_folder_background")));
		}
		if (folderBackgroundRef.get() == null) {
			folderBackgroundRef.clear();
			folderBackgroundRef = null;
			folderBackgroundRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_folder_background")));
		}
		return (Bitmap) folderBackgroundRef.get();
	}

	public Bitmap getAndroidFolderBackground(Resources res) {
		if (androidFolderBackgroundRef == null) {
			// Same pattern, using the theme drawable "panda_android_folder_background".
			androidFolderBackgroundRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_android_folder_background")));
		}
		if (androidFolderBackgroundRef.get() == null) {
			androidFolderBackgroundRef.clear();
			androidFolderBackgroundRef = null;
			androidFolderBackgroundRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_android_folder_background")));
		}
		return (Bitmap) androidFolderBackgroundRef.get();
	}
	
	public Bitmap getFolderEncryptMask(Resources res) {
		if (folderEncryptMaskRef == null) {
			// Same pattern, using the theme drawable "panda_folder_encript_mask".
			folderEncryptMaskRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_folder_encript_mask")));
		}
		if (folderEncryptMaskRef.get() == null) {
			folderEncryptMaskRef.clear();
			folderEncryptMaskRef = null;
			folderEncryptMaskRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_folder_encript_mask")));
		}
		return (Bitmap) folderEncryptMaskRef.get();
	}
	
	public Bitmap getAndroidFolderEncryptMask(Resources res) {
		if (androidFolderEncryptMaskRef == null) {
			androidFolderEncryptMaskRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_android_folder_encript_mask")));
		}
		if (androidFolderEncryptMaskRef.get() == null) {
			androidFolderEncryptMaskRef.clear();
			androidFolderEncryptMaskRef = null;
			androidFolderEncryptMaskRef = new WeakReference(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("panda_android_folder_encript_mask")));
		}
		return (Bitmap) androidFolderEncryptMaskRef.get();
	}
	
	
	
	public Bitmap reloadFolderBackground(Resources res) {
		// Dropping the reference forces getFolderBackground to convert the theme drawable again
		// instead of returning the cached bitmap.
		folderBackgroundRef = null;
		return getFolderBackground(res);
	}


	public Bitmap reloadAndroidFolderBackground(Resources res) {
		// Dropping the reference forces a fresh conversion from the current theme drawable.
		androidFolderBackgroundRef = null;
		return getAndroidFolderBackground(res);
	}

	public Bitmap reloadFolderEncryptMask(Resources res) {
		// Dropping the reference forces a fresh conversion from the current theme drawable.
		folderEncryptMaskRef = null;
		return getFolderEncryptMask(res);
	}

	
	public Bitmap reloadAndroidFolderEncryptMask(Resources res) {
		// Dropping the reference forces a fresh conversion from the current theme drawable.
		androidFolderEncryptMaskRef = null;
		return getAndroidFolderEncryptMask(res);
	}

	public Bitmap getPlaceholderBitmap(Resources res) {
		if (placeholderRef == null) {
			// Decoded with BitmapFactory, so each rebuild makes a new Bitmap object from
			// R.drawable.app_notice_bg.
			placeholderRef = new WeakReference(BitmapFactory.decodeResource(res, R.drawable.app_notice_bg));
		}
		if (placeholderRef.get() == null) {
			placeholderRef.clear();
			placeholderRef = null;
			placeholderRef = new WeakReference(BitmapFactory.decodeResource(res, R.drawable.app_notice_bg));
		}
		return (Bitmap) placeholderRef.get();
	}

	public Bitmap getFallbackBitmap(Resources res) {
		// Backed by tertiaryRef and R.drawable.update_red_dot.
		if (tertiaryRef == null) {
			tertiaryRef = new WeakReference(BitmapFactory.decodeResource(res, R.drawable.update_red_dot));
		}
		if (tertiaryRef.get() == null) {
			tertiaryRef.clear();
			tertiaryRef = null;
			tertiaryRef = new WeakReference(BitmapFactory.decodeResource(res, R.drawable.update_red_dot));
		}
		return (Bitmap) tertiaryRef.get();
	}

	public Bitmap getTertiaryBitmap(Resources res) {
		// Backed by fallbackRef and R.drawable.new_label_red.
		if (fallbackRef == null) {
			fallbackRef = new WeakReference(BitmapFactory.decodeResource(res, R.drawable.new_label_red));
		}
		if (fallbackRef.get() == null) {
			fallbackRef.clear();
			fallbackRef = null;
			fallbackRef = new WeakReference(BitmapFactory.decodeResource(res, R.drawable.new_label_red));
		}
		return (Bitmap) fallbackRef.get();
	}

	public Drawable getDefaultDrawable(Resources res) {
		// A single combined check replaces the two-step pattern, and the Drawable from
		// res.getDrawable is cached rather than a bitmap.
		if (drawableRef == null || drawableRef.get() == null) {
			drawableRef = new WeakReference(res.getDrawable(R.drawable.edit_screen_bg));
		}
		return (Drawable) drawableRef.get();
	}

}
