/*
 * A grid of apps loaded in the background by WallpaperAppLoader. init must be called explicitly;
 * it builds the grid, sets its column count from the screen width and starts the loader. Tapping
 * an item either opens that app's set-wallpaper screen or, for a listed gallery package, shows the
 * system chooser for that action.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

/**
 * 其他图库中的壁纸
 * 
 */
public class OthersWallpaperTab extends RelativeLayout implements
		AdapterView.OnItemClickListener {
	/**
	 * Package names treated as gallery apps; matching is case-insensitive.
	 */
	private static final String[] GALLERY_PACKAGES = { "com.miui.gallery",
			"com.motorola.blurgallery", "com.htc.album", "com.htc.album",
			"com.android.gallery", "com.motorola.gallery",
			"com.android.camera", "com.htc.album", "com.htc.album",
			"com.cooliris.media", "com.cooliris.media",
			"com.google.android.gallery3d", "com.android.gallery",
			"com.sonyericsson.android.mediascape", "com.sec.android.gallery3d",
			"com.android.gallery3d" };

	OthersWallpaperAdapter adapter;
	LayoutInflater inflater;
	GridView gridView;
	private boolean initialized = false;
	Handler handler = new Handler();

	public OthersWallpaperTab(Context context) {
		super(context);
	}

	public OthersWallpaperTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OthersWallpaperTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Large screens: below 6 gives 3 columns, 6 up to 9 gives 5, 9 or more gives 6. Other screens:
	 * below 6 gives 2, 6 up to 9 gives 3, 9 or more gives 4; e.g. width 8 on a normal screen fails
	 * the inner test and takes the else branch, 3 columns.
	 */
	private int getColumnCount(Context context) {
        int i = 3;
        int screenWidth = ScreenMetrics.getScreenWidthDp(context);
        int columnCount = 2;
        if (ScreenMetrics.isLargeScreen(context)) {
            if (screenWidth < 6) {
                columnCount = 3;
            } else {
                if (screenWidth >= 6 && screenWidth < 7) {
                    columnCount = 5;
                } else {
                    if (screenWidth >= 7 && screenWidth < 9) {
                        columnCount = 5;
                    } else {
                        if (screenWidth >= 9) {
                            columnCount = 6;
                        }
                    }
                }
            }
        } else {
            if (screenWidth < 6) {
                columnCount = 2;
            } else if ((screenWidth < 6 || screenWidth >= 7) && (screenWidth < 7 || screenWidth >= 9)) {
                if (screenWidth >= 9) {
                    columnCount = 4;
                }
            } else {
                columnCount = i;
            }
        }
        return columnCount;
    }

	/**
	 * A null name returns false; any exception is swallowed and also returns false.
	 */
	private boolean isGalleryPackage(String packageName) {
		try {
			if (packageName != null) {
				for (String gp : GALLERY_PACKAGES) {
					if (packageName.equalsIgnoreCase(gp)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	private void loadGalleryApps() {
		ThreadUtils.runInBackground(new WallpaperAppLoader(this));
	}

	private void updateColumnCount() {
		if (gridView != null) {
			gridView.setNumColumns(getColumnCount(this.getContext()));
		}
	}

	/**
	 * Constructors do not call this; the initialized flag makes repeat calls no-ops, so the grid
	 * and the loader are created once.
	 */
	public void init() {
		if (!initialized) {
			inflater = LayoutInflater.from(this.getContext());
			gridView = new GridView(this.getContext());
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(layoutParams);
			gridView.setGravity(Gravity.CENTER);
			gridView.setHorizontalSpacing(ScreenMetrics.dpToPx(this.getContext(), 2));
			gridView.setVerticalSpacing(ScreenMetrics.dpToPx(this.getContext(), 2));
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setOnItemClickListener(this);
			addView(gridView);
			updateColumnCount();
			loadGalleryApps();
			initialized = true;
		}
	}

	/**
	 * Columns depend on screen width, so they are recomputed after each configuration change.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateColumnCount();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Each item view's tag must be an OthersViewHolder.
		OthersViewHolder holder = (OthersViewHolder) view.getTag();
		WallpaperAppInfo app = holder.appInfo;
		if (app != null) {
			// Listed gallery packages get the system chooser for SET_WALLPAPER, started for a
			// result, which needs the context to be an Activity; other packages get an explicit
			// intent limited to that package, started through startActivitySafely.
			if (!isGalleryPackage(app.packageName)) {
				Intent intent = new Intent();
				intent.setPackage(app.packageName);
				intent.setAction("android.intent.action.SET_WALLPAPER");
				//启动指定包中的activity
				ActivityUtils.startActivitySafely(this.getContext(), intent);
			} else {
				//已知的图库应用，弹出壁纸选择器
				Intent intent = Intent.createChooser(new Intent(
						"android.intent.action.SET_WALLPAPER"), this
						.getResources().getText(R.string.shop_wallpaper_chooser_wallpaper));
				((Activity) this.getContext()).startActivityForResult(intent, 99);
			}
		}
	}

}
