/*
 * Renders launcher home screens into image files on external storage, in three stages that must
 * run in this order. saveCellLayouts draws each screen's cell layout, light bar and current dock
 * page into tempDir/<id>.png. createSharePictures lays the wallpaper slice, the frame and those
 * layouts into per-screen pictures. saveSharePicture tiles the shareDir/<id>.png pictures onto one
 * background with a QR code and a title. Subclasses supply only computeLayout, which places the
 * canvas, thumbnails, QR code and title; cell size, frame padding and the QR encoder are fixed
 * once in the constructor and shared by every stage.
 */
package com.nd.hilauncherdev.menu.share.paths;

import com.nd.android.pandahome.hd.R;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.NinePatchUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.qrcode.exception.EncodeException;
import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.maindock.view.DockbarCellLayout;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.webconnect.ServerUrls;
import com.nd.hilauncherdev.widget.baidu.zxing.QrCodeEncoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class LauncherShareDrawer {
	
	protected Context context;
	
	/**
	 * Held weakly and rebuilt on demand by getWallpaperManager, so callers must go through that
	 * method rather than this field.
	 */
	private WeakReference wallpaperManagerRef;
	
	/**
	 * 画布宽度
	 */
	protected int canvasWidth;
	
	/**
	 * 画布高度
	 */
	protected int canvasHeight;
	
	/**
	 * 每一屏的宽度
	 */
	protected int cellWidth = 355;
	
	/**
	 * 每一屏的高度
	 */
	protected int cellHeight = 583;
	
	private int screenHeight;
	
	private int screenWidth;
	
	private Drawable backgroundDrawable; 
	
	private Drawable frameDrawable;
	
	private Drawable qrBackgroundDrawable;
	
	private Rect wallpaperSrcRect = new Rect();
	
	private Rect wallpaperDstRect = new Rect();
	
	/**
	 * Inner padding of the frame drawable, read once in init; every stage uses it to keep content
	 * inside the frame.
	 */
	private Rect padding;
	
	/**
	 * Reused output buffer for getLocationOnScreen in drawCellLayout.
	 */
	private int[] location = new int[2];
	
	protected String title;
	
	protected Paint titlePaint = new Paint();
	
	/**
	 * 缩略图屏幕开始绘制位置的X坐标
	 */
	protected int thumbStartX = 40;
	
	/**
	 * 缩略图顶部Y坐标
	 */
	protected int thumbTop;
	
	/**
	 * Filled from the static wallpaper in drawWallpaper and set back to null there once the weak
	 * reference is cleared.
	 */
	private Bitmap wallpaperBitmap = null;
	
	/**
	 * 缩略图横向间距
	 */
	protected int thumbSpacing = 20;
	
	/**
	 * 二维码顶部Y坐标
	 */	
	protected int qrTop;
	
	/**
	 * 二维码边框大小
	 */
	protected int qrSize = 180;
	
	/**
	 * 二维码内边距
	 */
	protected int qrPadding = 20;
	
	/**
	 * 二维码左侧X坐标
	 */
	protected int qrLeft;
	
	/**
	 * 标题X坐标
	 */
	protected int titleX;
	
	/**
	 * 标题Y坐标
	 */
	protected int titleY;
	
	/**
	 * Each id is both a workspace screen index and the base of the <id>.png file names shared
	 * between the stages.
	 */
	protected Integer[] screenIds;
	
	/**
	 * Used only to split the wallpaper's extra width into per-screen shifts in drawWallpaper.
	 */
	protected int screenCount;
	
	/**
	 * When false, init replaces the 355x583 cell defaults with the device screen size before
	 * computeLayout runs.
	 */
	protected boolean fixedSize = false;
	
	/**
	 * Taken from ThemeStorage.getThemeContext(); when it is null, drawCellLayout throws and
	 * saveCellLayouts catches that and returns false.
	 */
	private Launcher launcher;
	
	/**
	 * Stays null if constructing the encoder throws; drawQrAndTitle then draws only the title.
	 */
	protected QrCodeEncoder qrEncoder;
	
	/**
	 * Loads drawables, metrics and the title paint, then calls init, which calls the subclass's
	 * computeLayout from inside this super constructor, before any subclass instance fields are
	 * initialised.
	 */
	public LauncherShareDrawer(Context context, int screenCount, boolean fixedSize, Integer... screenIds) {
		this.screenIds = screenIds;
		this.context = context;
		this.screenCount = screenCount;
		this.fixedSize = fixedSize;
		
		if (ThemeStorage.getThemeContext() != null) {
			launcher = (Launcher)ThemeStorage.getThemeContext();
		}
		
		Resources resources = this.context.getResources();
		wallpaperManagerRef = new WeakReference((WallpaperManager)this.context.getSystemService(Context.WALLPAPER_SERVICE));
		screenHeight = ScreenMetrics.getScreenHeight(this.context);
		screenWidth = ScreenMetrics.getScreenWidth(this.context);
		backgroundDrawable = resources.getDrawable(R.drawable.guideline_slide5);
		frameDrawable = resources.getDrawable(R.drawable.launcher_share_pic_mask_v1);
		qrBackgroundDrawable = resources.getDrawable(R.drawable.guideline_slide1);

		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(22f);
		titlePaint.setColor(Color.parseColor("#0099cc"));
		title = ThemeStorage.getContext().getResources().getString(R.string.share_box_apk_qrcode_title);
		
		// Must stay last, because computeLayout measures title with titlePaint and reads cellWidth
		// and cellHeight.
		init();
	}
	
	/**
	 * Rebuilds the weak reference when it has been cleared, so the result comes from a fresh
	 * system service lookup whenever the previous one was collected.
	 */
	private WallpaperManager getWallpaperManager() {
		if (wallpaperManagerRef == null || wallpaperManagerRef.get() == null) {
			wallpaperManagerRef = new WeakReference((WallpaperManager)context.getSystemService(Context.WALLPAPER_SERVICE));
		}
		return (WallpaperManager)wallpaperManagerRef.get();
	}
	
	protected abstract void computeLayout();
	
	/**
	 * Cell size is settled before computeLayout, so subclass layouts already see the final cell
	 * dimensions.
	 */
	private void init() {
		if (!fixedSize) {
			cellWidth = screenWidth;
			cellHeight = screenHeight;
		}
		try {
			computeLayout();
			Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
			intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
			// The QR bitmap fits inside the border minus padding on both sides: 180 - 2*20 = 140
			// pixels at the defaults.
			qrEncoder = new QrCodeEncoder(ThemeStorage.getContext(), intent, qrSize - 2*qrPadding, false);
		} catch (EncodeException e) {
			e.printStackTrace();
		}
		
		padding = new Rect();
		// The frame's nine-patch padding becomes the inset for wallpaper and cell layouts in every
		// stage.
		frameDrawable.getPadding(padding);
		
		// The frame covers the whole cell, so it is drawn first and the content is placed inside
		// its padding.
		frameDrawable.setBounds(0, 0, cellWidth, cellHeight);
		
		// Missing output directories are created up front; a failure here is only logged, and
		// later saves then fail on their own.
		try {
			File sharePath = new File(ShareConfig.shareRootDir);
			if (!sharePath.exists()) {
				sharePath.mkdirs();
			}
			
			File themePath = new File(ThemeStorage.THEME_DIR);
			if (!themePath.exists()) {
				themePath.mkdirs();
			}

			if (!new File(ShareConfig.tempDir).exists()) {
				new File(ShareConfig.tempDir).mkdirs();
			}
			
			if (!new File(ShareConfig.shareDir).exists()) {
				new File(ShareConfig.shareDir).mkdirs();
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareDrawer.init make directorys failed!", e);
		}
	}
	
	/**
	 * 
	 * 方法描述：创建用于单独分享的图片文件
	 * @param fixedName 为true时以屏幕序号命名并保存到分享目录，否则以时间命名
	 * @return List<String> 图片文件路径
	 */
	public List createSharePictures(boolean fixedName) {
		// Returns null without storage, when any screen lacks its tempDir layout file, on a failed
		// save or on any exception; otherwise it returns one path per screen, in the order of
		// screenIds.
		if (!TelephoneUtil.isExternalStorageMounted()) {
			return null;
		}
		
		List picturePaths = new ArrayList();
		Bitmap target = null, experiment = null;
		Canvas canvas = null;
		try {
			for (int screenId : screenIds) {
				target = Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(target);
				// Draws the frame and then the wallpaper slice for this screen, so the layout
				// drawn next sits on top of both.
				drawWallpaper(canvas, screenId);
				String fileName = screenId + ".png";
				File cellLayoutFile = new File(ShareConfig.tempDir, fileName);
				// The layout file exists only if saveCellLayouts ran first; without it the whole
				// call yields null.
				if (cellLayoutFile.exists()) {
					experiment = BitmapFactory.decodeFile(cellLayoutFile.getAbsolutePath());
					Rect src = new Rect();
					src.left = 0;
					src.top = 0;
					src.right = experiment.getWidth();
					src.bottom = experiment.getHeight();
					
					Rect dst = new Rect();
					dst.left = padding.left;
					dst.top = padding.top;
					dst.right = cellWidth - padding.right;
					dst.bottom = cellHeight - padding.top;
					// Scales the saved layout, whatever its size, into the area inside the frame
					// padding.
					canvas.drawBitmap(experiment, src, dst, null);
					experiment.recycle();
					
					fileName = screenId + ".png";
					String saveDir = ShareConfig.shareDir;
					// fixedName true writes shareDir/<id>.png, which is where saveSharePicture
					// looks; otherwise a timestamp name goes to shareRootDir.
					if (!fixedName) {
						saveDir = ShareConfig.shareRootDir;
						fileName = System.currentTimeMillis() + ".png";
					}
					boolean savedFlag = FileUtil.saveBitmapWithFormat(saveDir, fileName, target, Bitmap.CompressFormat.PNG);
					target.recycle();
					if (savedFlag) {
						picturePaths.add(saveDir + fileName);
					} else {
						// One failed save ends the call with null and discards the paths collected
						// so far, though files already written stay on disk.
						return null;
					}
				} else {
					if (experiment != null) {
						experiment.recycle();
					}
					if (target != null) {
						target.recycle();
					}
					return null;
				}
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareDrawer.unitWallpaperAndCellLayoutImage!", e);
			// Any exception also makes the caller receive null rather than a partial list.
			picturePaths = null;
		} finally {
			if (experiment != null) {
				experiment.recycle();
			}
			if (target != null) {
				target.recycle();
			}
		}
		
		return picturePaths;
	}
	
	/**
	 * Picks a screen-sized horizontal slice of the static wallpaper for this screen, draws it
	 * inside the frame padding, or fills the cell with a solid colour when no bitmap is available.
	 */
	private void drawWallpaper(Canvas canvas, int screenId) {
		int pageWidth = 0, shiftLength, drawingLength = 0;
		
		WeakReference wallpaperWeakRef = null;
		// A live wallpaper reports WallpaperInfo, so its image is never read here and the solid
		// colour fill is used instead.
		if (getWallpaperManager().getWallpaperInfo() == null) {
			wallpaperWeakRef = new WeakReference(getWallpaperManager().peekDrawable());
			if (wallpaperWeakRef != null && wallpaperWeakRef.get() != null) {
				wallpaperBitmap = ((BitmapDrawable)wallpaperWeakRef.get()).getBitmap();
			}
		}
		
		frameDrawable.draw(canvas);
		if (wallpaperBitmap != null) {
			pageWidth = wallpaperBitmap != null ? wallpaperBitmap.getWidth() : 0;
			// Spreads the wallpaper's extra width evenly over the screens: a 1440-wide wallpaper,
			// 720-wide screen and 5 screens give (1440-720)/4 = 180, so screen 2 starts at x 360.
			if (screenCount > 1) {
				shiftLength = (pageWidth - screenWidth) / (screenCount - 1);
			} else {
				shiftLength = 0;
			}
			// With isFeatureDisabled true each screen gets its own shift; otherwise every screen
			// uses the same offset of half a screen width.
			if (PersonalSettings.getInstance().isFeatureDisabled()) {
				drawingLength = shiftLength * screenId;
			} else {
				drawingLength = screenWidth / 2;
			}
			// The source rectangle is always exactly one screen wide and one screen high.
			wallpaperSrcRect.left = drawingLength;
			wallpaperSrcRect.right = wallpaperSrcRect.left + screenWidth;
			wallpaperSrcRect.top = 0;
			wallpaperSrcRect.bottom = screenHeight;
			
			// The destination fills the cell minus the frame padding on each side.
			wallpaperDstRect.left = padding.left;
			wallpaperDstRect.top = padding.top;
			wallpaperDstRect.right = wallpaperDstRect.left
					+ (cellWidth - (wallpaperDstRect.left + padding.right));
			wallpaperDstRect.bottom = wallpaperDstRect.top
					+ (cellHeight - (wallpaperDstRect.top + padding.bottom));
			
			canvas.drawBitmap(wallpaperBitmap, wallpaperSrcRect, wallpaperDstRect, null);
		} else {
			canvas.drawColor(-796358520);
		}
		if (wallpaperWeakRef != null) {
			wallpaperWeakRef.clear();
			wallpaperBitmap = null;
		}
        System.gc();
	}
	
	/**
	 * Requires the shareDir/<id>.png files that createSharePictures(true) writes; returns the
	 * saved picture path, or null without storage, with a missing thumbnail, on a failed save or
	 * on any exception.
	 */
	public String saveSharePicture() {
		if (!TelephoneUtil.isExternalStorageMounted()) {
			return null;
		}
		
		// A background saved by LauncherShareTool.downloadBackground replaces the built-in
		// drawable; if loading it fails, the drawable already set stays in use.
		if (FileUtil.fileExists(ShareConfig.thumbBackgroundPath)) {
			try {
				backgroundDrawable = NinePatchUtils.loadNinePatchDrawable(ShareConfig.thumbBackgroundPath);
			} catch (Exception e) {
				Log.w("com.nd.hilauncherdev", "launcher share change bitmap to ninepatch failed!", e);
			}
		}
		
		Bitmap target = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		String picturePath = null;
		try {
			backgroundDrawable.setBounds(0, 0, canvasWidth, canvasHeight);
			backgroundDrawable.draw(canvas);
			int sc = -1;
			// When an empty icon exists and the icon mask is enabled, the thumbnails are drawn
			// into an offscreen layer that is composited back before the QR code and title are
			// drawn.
			if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
				sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
			}
			boolean successFlag = drawThumbsFromFile(canvas);
			if (sc != -1 && ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
				canvas.restoreToCount(sc);
			}
			// The QR code and title are drawn even when a thumbnail was missing, but the picture
			// is then not saved.
			drawQrAndTitle(canvas);
			if (successFlag) {
				String fileName = System.currentTimeMillis() + ".jpg";
				boolean saveFlag = FileUtil.saveBitmap(ShareConfig.shareDir, fileName, target);
				// The per-screen pictures are deleted once the combined picture has been written,
				// whether or not that save succeeded.
				for (int screenId : screenIds) {
					FileUtil.deleteFile(ShareConfig.shareDir + screenId + ".png");
				}
				if (saveFlag) {
					picturePath = ShareConfig.shareDir + fileName;
				}
			} 
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareDrawer.saveForSharePicture failed!", e);
		} finally {
			target.recycle();
			canvas.freeCaches();
			backgroundDrawable.setCallback(null);
		}
		
		return picturePath;
	}
	
	/**
	 * Draws each shareDir/<id>.png at its natural size in one row: at the defaults the third
	 * thumbnail's left edge is 40 + 2*(355+20) = 790, and all thumbnails share the y position
	 * thumbTop.
	 */
	private boolean drawThumbsFromFile(Canvas canvas) {  
		boolean success = false;
		File cellLayoutFile = null;
		Bitmap experimentBitmap = null;
		int index  = 0, top = thumbTop;
		try {
			for (int screenId : screenIds) {
				int left = thumbStartX + index * (cellWidth + thumbSpacing);
				cellLayoutFile = new File(ShareConfig.shareDir, screenId + ".png");
				// A missing file returns false at once and leaves the earlier thumbnails already
				// drawn on the canvas.
				if (!cellLayoutFile.exists()) {
					return success;
				}
				canvas.save();
				experimentBitmap = BitmapFactory.decodeFile(cellLayoutFile.getAbsolutePath());
				canvas.translate(left, top);
				canvas.drawBitmap(experimentBitmap, 0, 0, null);
				canvas.restore();
				index++;
				experimentBitmap.recycle();
			}
			success = true;
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareDrawer.drawLauncherThumFromFile failed!", e);
		} finally {
			if (experimentBitmap != null) {
				experimentBitmap.recycle();
			}
		}
		
		return success;
	}
	
	/**
	 * Encodes the download URL into a fresh QR bitmap for each call, draws it over its square
	 * background, then recycles it; the title is drawn in every case.
	 */
	protected void drawQrAndTitle(Canvas canvas) {
		Bitmap qrBitmap = null;
		if (qrEncoder != null) {
			qrEncoder.setContent(ServerUrls.apkDownloadUrl);
			try {
				qrBitmap = qrEncoder.encode();
				// The background square spans qrSize from (qrLeft, qrTop), and the code sits
				// qrPadding inside it.
				qrBackgroundDrawable.setBounds(qrLeft, qrTop, qrLeft + qrSize, qrTop + qrSize);
				qrBackgroundDrawable.draw(canvas);
				canvas.drawBitmap(qrBitmap, qrLeft + qrPadding, qrTop + qrPadding, null);
			} catch (EncodeException e) {
				e.printStackTrace();
			} finally {
				if (qrBitmap != null && !qrBitmap.isRecycled()) {
					qrBitmap.recycle();
				}
			}
		}
		canvas.drawText(title, titleX, titleY, titlePaint);
	}
	
	/**
	 * Renders every screen in screenIds to tempDir/<id>.png; stops at the first failed save and
	 * returns false, and returns true only when all screens were written.
	 */
	public boolean saveCellLayouts() {
		if (!TelephoneUtil.isExternalStorageMounted()) {
			return false;
		}

		try {
			for (int screenId : screenIds) {
				Bitmap bitmap = Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				int sc = -1;
				if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
					sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
				}
				drawCellLayout(canvas, screenId);
				if (sc != -1 && ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
					canvas.restoreToCount(sc);
				}
				// savePicture always recycles the bitmap, so it must not be used after this call.
				boolean saved = savePicture(screenId, bitmap);
        		Canvas.freeCaches();
				if (!saved) {
					return false;
				}
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareDrawer.saveCellLayoutToImageFile failed!", e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * On a failed save the whole tempDir is deleted, which removes earlier screens' files too, so
	 * createSharePictures will later return null.
	 */
	private boolean savePicture(int screenId, Bitmap bitmap) {
		boolean saved = false;
		try {
			String fileName = screenId + ".png";
			saved = FileUtil.saveBitmapWithFormat(ShareConfig.tempDir, fileName, bitmap, Bitmap.CompressFormat.PNG);
			bitmap.recycle();
			if (!saved) {
				FileUtil.deleteDirectory(ShareConfig.tempDir);
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareDrawer.drawSharePicture save picture failed!", e);
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return saved;
	}
	
	/**
	 * Scales the workspace screen into the padded cell area, then draws the light bar and the
	 * current dock page at their on-screen y positions within that same scaled space.
	 */
	private void drawCellLayout(Canvas canvas, int screenId) {
		CellLayout cellLayout = launcher.workspace.getScreenAt(screenId);
		float ratio = cellLayout.getCellHeightRatio();
		// The layout height inside the padding is reduced by the layout's own cell-height ratio.
		float height =  (cellHeight - padding.top - padding.bottom) * ratio;
		int freeWidth = cellLayout.getMeasuredWidth();
        int freeHeight = cellLayout.getMeasuredHeight();
        
        canvas.save();
        // Example: a 355-wide cell with 10 pixels of padding on each side and a 670-wide layout
        // gives 335/670 = 0.5.
        float spaceRatioX = (float) (cellWidth - padding.left - padding.right) / freeWidth;
        float spaceRatioY = height / freeHeight;
        // The translation is divided by the scale so that it lands exactly on the padding: 10 /
        // 0.5 = 20 scaled units, which is 10 pixels.
        float translateX = padding.left / spaceRatioX;
        float translateY = padding.top / spaceRatioY;
		try {
			canvas.scale(spaceRatioX, spaceRatioY);
			canvas.translate(translateX, translateY);
			cellLayout.dispatchDraw(canvas);
			canvas.translate(-translateX, -translateY);
		} catch (Exception e) {
		}
		
		// Uses the light bar's y position on screen, so its placement follows the real screen
		// layout, scaled like the cell layout.
		View lineLightBar = launcher.getLineLightBar();
		lineLightBar.getLocationOnScreen(location);
		translateY = location[1];
		canvas.translate(translateX, translateY);
		lineLightBar.draw(canvas);
		canvas.translate(-translateX, -translateY);
		
		// Only the dock page that is currently shown is drawn, cast to the dockbar types.
		View dockbar = launcher.getDockbar();
		dockbar.getLocationOnScreen(location);
		translateY = location[1];
		canvas.translate(translateX, translateY);
		DockbarCellLayout child = (DockbarCellLayout)((MagicDockbar)dockbar)
				.getChildAt(((MagicDockbar)dockbar).getCurrentCellIndex());
		child.draw(canvas);
		canvas.translate(-translateX, -translateY);
		
		canvas.restore();
	}
	
	/**
	 * Drops the drawables and the wallpaper bitmap; the drawing methods use these drawables, so
	 * this must be the last call on the drawer.
	 */
	public void release() {
		if (backgroundDrawable != null) {
			backgroundDrawable.setCallback(null);
			backgroundDrawable = null;
		}
		if (frameDrawable != null) {
			frameDrawable.setCallback(null);
			frameDrawable = null;
		}
		if (qrBackgroundDrawable != null) {
			qrBackgroundDrawable.setCallback(null);
			qrBackgroundDrawable = null;
		}
		wallpaperBitmap = null;
        System.gc();
	}

}
