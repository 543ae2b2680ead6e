/*
 * A tab listing wallpapers from the cache folder in one page. loadFirstPage registers a receiver
 * for one notify action and shows the loading state; release unregisters it and clears refreshing
 * so a later loadFirstPage registers again. loadPage runs initLayout, which deletes empty files
 * and fills missing thumbnails, then posts a success or empty task to the handler.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.model.LocalWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OneKeyWallpaperTab extends WallpaperTab {
	
	private BroadcastReceiver oneKeyReceiver = new OneKeyWallpaperReceiver(this);

	public OneKeyWallpaperTab(Context context) {
		super(context);
	}

	public OneKeyWallpaperTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneKeyWallpaperTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void release() {
		if (refreshing) {
			context.unregisterReceiver(oneKeyReceiver);
			refreshing = false;
		}
	}
	
	/**
	 * Builds one last-page result from the cache folder, matching thumbnails in the extra
	 * directory by file name.
	 */
	private WallpaperResult initLayout() {
		WallpaperResult result = new WallpaperResult();
		result.setErrorCode(0);
		result.atLastPage = true;
		
		//从本地获取预览图
		String thumbnailDir = WallpaperUtils.getExtraDir();
		List thumbnailFiles = FileUtil.listFileNames(thumbnailDir, FileUtil.dirFilter, true);
		
		List<LocalWallpaper> wallpapers = new ArrayList<LocalWallpaper>();
		
		WallpaperUtils.getDownloadDir();
		String cacheDir = WallpaperUtils.getCacheDir();
		List<String> fileNames = WallpaperUtils.listCacheWallpapers();
		
		for (String f : fileNames) {
			String filePath = cacheDir + "/" + f;
			File file = new File(filePath);// 获取文件大小
			// A zero length covers both empty and missing files; such files are deleted with their
			// thumbnails and not listed.
			long fileSize = file.length();
			//如果是空文件
			if (fileSize == 0) {
				FileUtil.deleteFile(filePath);
				FileUtil.deleteFile(thumbnailDir + "/" + f);
			} 
			//长度不为零，检查是否有缩略图，否则生成缩略图
			else {
				LocalWallpaper wallpaper = new LocalWallpaper();
				//检查是否有缩略图，如果没有则需要生成缩略图
				if (thumbnailFiles.contains(f)) {
					wallpaper.previewPath = thumbnailDir + "/" + f;
				} else {// 没有缩略图
					wallpaper.previewPath = null;
					//为缓存文件夹中的壁纸加载预览图
					String previewPath = thumbnailDir + "/" + f;
					// When no thumbnail can be made, the full image path becomes the preview, so
					// every listed item has a previewPath.
					if (WallpaperUtils.saveThumbnail(getContext(), filePath, previewPath)) {
						wallpaper.previewPath = previewPath;// 成功生成了缩略图
					} else {
						wallpaper.previewPath = filePath;// 生成缩略图失败，显示原图
					}
				}
				wallpaper.filePath = filePath;
				wallpaper.fileSize = FileUtil.formatFileSize(new File(wallpaper.filePath).length());
				wallpapers.add(wallpaper);
			}
		}
		
		result.items = (ArrayList) wallpapers;
		
		return result;
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void loadPage(int pageNum, int pageSize) {
		WallpaperResult result = this.initLayout();
		if (result == null) {
			return;
		}
		// Always true, so no further page is requested.
		loaded = result.atLastPage;
		
		//如果加载出来的数据为空，则显示文字引导抽取壁纸
		if(result.items != null && result.items.size() > 0){
			//加载成功，有图片的情况下
			handler.post(new OneKeyLoadSuccessTask(this, result));
		} else {
			//加载成功，没有图片
			handler.post(new OneKeyEmptyTask(this));
		}
	}

	@Override
	protected void initTab() {
		tabMode = WallpaperTabType.ONE_KEY;
	}

	@Override
	protected void loadFirstPage() {
		// The refreshing flag keeps a repeated call from registering the receiver twice.
		if (!refreshing) {
			IntentFilter filter = new IntentFilter(
					"com.nd.hilauncherdev.myshop.wallpaper.view.OneKeyWallpaperNotify");
			context.registerReceiver(oneKeyReceiver, filter);
			//显示加载动画
			showLoadingState();
			refreshing = true;
		}
	}
}
