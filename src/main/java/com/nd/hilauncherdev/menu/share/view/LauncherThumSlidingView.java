/*
 * Horizontal scroll view holding one ImageView per screen inside a single LinearLayout.
 * saveCellLayouts rebuilds the thumbnails from PNG files numbered from 0 in ShareConfig.tempDir
 * and resets the selection to the default screen. The selection is a list of screen indexes shared
 * by onClick, showSelection and getSelectedScreens; a tap toggles one index and every frame is
 * redrawn. Each thumbnail's background is the whole wallpaper or, while scrolling is on, a
 * half-width slice of it.
 */
package com.nd.hilauncherdev.menu.share.view;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.menu.share.paths.ShareConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of the launcher's screens in the share screen, drawn over the wallpaper (the
 * screen's own part of it when the wallpaper scrolls). A tap marks or unmarks a screen for
 * sharing; the default screen starts marked.
 */
public class LauncherThumSlidingView extends HorizontalScrollView implements View.OnClickListener {

	private Context context;
	private boolean wallpaperScrolling = true;
	private final LinearLayout thumbs;
	/**
	 * Holds Integer screen indexes in the order they were tapped; getSelectedScreens puts them
	 * into order.
	 */
	private final List selectedScreens = new ArrayList();

	public LauncherThumSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		thumbs = new LinearLayout(context);
		thumbs.setOrientation(LinearLayout.HORIZONTAL);
		addView(thumbs);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setWallpaperScrolling(boolean wallpaperScrolling) {
		this.wallpaperScrolling = wallpaperScrolling;
	}

	/**
	 * The marked screens, in screen order.
	 */
	public Integer[] getSelectedScreens() {
		List sorted = new ArrayList();
		// Walking 0 up to the child count gives ascending order and drops any index beyond the
		// current thumbnails.
		for (int i = 0; i < thumbs.getChildCount(); i++) {
			if (selectedScreens.contains(Integer.valueOf(i))) {
				sorted.add(Integer.valueOf(i));
			}
		}
		return (Integer[]) sorted.toArray(new Integer[sorted.size()]);
	}

	/**
	 * Takes the pictures of the screens that the launcher saved in the temporary folder as the
	 * thumbnails, one for each screen.
	 */
	public void saveCellLayouts() {
		thumbs.removeAllViews();
		selectedScreens.clear();
		// Before layout the height is 0, so a third of the screen height is used instead.
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 3;
		int count = Math.max(ShareConfig.screenCount, 0);
		Bitmap wallpaper = loadWallpaper();
		for (int i = 0; i < count; i++) {
			File file = new File(ShareConfig.tempDir, i + ".png");
			// A missing or undecodable file leaves a null picture, and the thumbnail then shows
			// only its background.
			Bitmap screen = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
			// The width keeps the picture's aspect: a 1080x1920 picture at height 400 gives
			// 400*1080/1920 = 225; without a picture the width is 3/5 of the height.
			int width = screen != null && screen.getHeight() > 0
					? height * screen.getWidth() / screen.getHeight() : height * 3 / 5;
			ImageView thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.FIT_XY);
			thumb.setImageBitmap(screen);
			// The wallpaper is read once before the loop and sliced for each screen.
			if (wallpaper != null) {
				thumb.setBackgroundDrawable(wallpaperPart(wallpaper, i, count));
			}
			thumb.setTag(Integer.valueOf(i));
			thumb.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.setMargins(8, 8, 8, 8);
			thumbs.addView(thumb, params);
		}
		// An out-of-range default screen leaves nothing selected.
		if (ShareConfig.defaultScreenPosition >= 0 && ShareConfig.defaultScreenPosition < count) {
			selectedScreens.add(Integer.valueOf(ShareConfig.defaultScreenPosition));
		}
		showSelection();
	}

	private Bitmap loadWallpaper() {
		try {
			// A drawable that is not a BitmapDrawable, or any exception, gives null, and the
			// thumbnails then get no background.
			Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The whole wallpaper, or with a scrolling wallpaper the part behind the given screen.
	 */
	private Drawable wallpaperPart(Bitmap wallpaper, int screen, int count) {
		// With a single screen the whole wallpaper is used, which also keeps count - 1 from
		// dividing by zero.
		if (!wallpaperScrolling || count <= 1) {
			return new BitmapDrawable(getResources(), wallpaper);
		}
		// The slice is half the wallpaper wide and moves from the left edge to the right edge
		// across the screens: a 2000 px wallpaper with 5 screens gives 1000 px slices starting at
		// 0, 250, 500, 750 and 1000.
		int width = wallpaper.getWidth() / 2;
		int left = (wallpaper.getWidth() - width) * screen / (count - 1);
		Bitmap part = Bitmap.createBitmap(width, wallpaper.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(part).drawBitmap(wallpaper, new Rect(left, 0, left + width, wallpaper.getHeight()),
				new Rect(0, 0, width, wallpaper.getHeight()), null);
		return new BitmapDrawable(getResources(), part);
	}

	private void showSelection() {
		for (int i = 0; i < thumbs.getChildCount(); i++) {
			View thumb = thumbs.getChildAt(i);
			// Each call builds a new frame for every thumbnail, so the selection itself is kept
			// only in selectedScreens.
			GradientDrawable frame = new GradientDrawable();
			frame.setColor(Color.TRANSPARENT);
			boolean selected = selectedScreens.contains(Integer.valueOf(i));
			frame.setStroke(selected ? 6 : 2, selected ? 0xFF71A5DE : Color.GRAY);
			thumb.setPadding(6, 6, 6, 6);
			((ImageView) thumb).setForeground(frame);
		}
	}

	@Override
	public void onClick(View v) {
		Integer screen = (Integer) v.getTag();
		// remove returns false when the index was absent, so one call either unselects the screen
		// or, failing that, selects it.
		if (!selectedScreens.remove(screen)) {
			selectedScreens.add(screen);
		}
		showSelection();
	}
}
