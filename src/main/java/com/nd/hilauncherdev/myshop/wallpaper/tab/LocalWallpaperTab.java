/*
 * A tab listing wallpapers already downloaded to the device, all in one page. loadFirstPage
 * registers a receiver for three local wallpaper actions and shows the loading state; release
 * unregisters it only when that registration happened. loadPage scans the download folder through
 * initLayout, deleting empty files and creating missing thumbnails, then posts a success or empty
 * task to the handler.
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

public class LocalWallpaperTab extends WallpaperTab {
	
	private BroadcastReceiver localReceiver = new LocalWallpaperReceiver(this);
	boolean localLoaded = false;

	public LocalWallpaperTab(Context context) {
		super(context);
	}

	public LocalWallpaperTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalWallpaperTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void release() {
		// refreshing becomes true only where the receiver is registered, so it keeps release from
		// unregistering a receiver that was never registered.
		if (refreshing) {
			context.unregisterReceiver(localReceiver);
		}
	}
	
	/**
	 * Builds a single-page result from the download folder; thumbnails live in the extra directory
	 * under the same file name.
	 */
	private WallpaperResult initLayout() {
		WallpaperResult result = new WallpaperResult();
		result.setErrorCode(0);
		result.atLastPage = true;
		
		String thumbnailDir = WallpaperUtils.getExtraDir();
		List thumbnailFiles = FileUtil.listFileNames(thumbnailDir, FileUtil.dirFilter, true);
		
		List<LocalWallpaper> wallpapers = new ArrayList<LocalWallpaper>();
		WallpaperUtils.getDownloadDir();
		List<String> fileNames = WallpaperUtils.listDownloadWallpapers();
		String downloadPath = WallpaperUtils.getDownloadDir();
		for (String f : fileNames) {
			String filePath = downloadPath + "/" + f;
			File file = new File(filePath);// 获取文件大小
			long fileSize = file.length();
			// File.length() is 0 for an empty or missing file; such an entry and its thumbnail are
			// deleted and left out of the list.
			if (fileSize == 0) {//如果是空文件
				//删除空文件
				FileUtil.deleteFile(filePath);
				FileUtil.deleteFile(thumbnailDir + "/" + f);
			} else {// 长度不为零，检查是否有缩略图，否则生成缩略图
				LocalWallpaper wallpaper = new LocalWallpaper();
					// An existing thumbnail is reused unless the file is default_wallpaper.jpg,
					// whose thumbnail is deleted and rebuilt on every scan.
					if (!"default_wallpaper.jpg".equalsIgnoreCase(f) && thumbnailFiles.contains(f)) {
						wallpaper.previewPath = thumbnailDir + "/" + f;
					} else {
						wallpaper.previewPath = null;// 没有缩略图
						//默认壁纸的缩略图总是重新生成
						String previewPath = thumbnailDir + "/" + f;
						
						if("default_wallpaper.jpg".equalsIgnoreCase(f)){
							FileUtil.deleteFile(previewPath);
						}
						
						// If thumbnail creation fails, previewPath stays null and the wallpaper is
						// still listed.
						if (WallpaperUtils.saveThumbnail(getContext(), filePath, previewPath)) {
							wallpaper.previewPath = previewPath;// 成功生成了缩略图
						}
					}
				wallpaper.filePath = filePath;
				wallpaper.fileSize = FileUtil.formatFileSize(new File(wallpaper.filePath).length());
				wallpapers.add(wallpaper);
			}
		}
		
		//将本地壁纸列表放入结果
		result.items = (ArrayList) wallpapers;
		return result;
	}

	/**
	 * Empties the adapter and shows the loading state; does nothing before the adapter exists.
	 */
	final void refreshColumns() {
		if (adapter != null) {
			adapter.clearWallpapers();
			showLoadingState();
		}
	}

	/**
	 * No further pages exist, so loading more does nothing.
	 */
	@Override
	protected void onLoadData() {
	}

	@Override
	protected void loadPage(int pageNum, int pageSize) {
		//从本地存储的地方获取图片资源
		WallpaperResult result = this.initLayout();
		if (result == null) {
			return;
		}
		// Always true here, since initLayout marks its result as the last page.
		loaded = result.atLastPage;
		
		if(result.items != null && result.items.size() > 0){
			//加载成功，显示图片列表
			handler.post(new LocalLoadSuccessTask(this, result));
		} else {
			//加载成功，只是没有图片
			handler.post(new LocalShowEmptyTask(this));
		}
	}

	@Override
	protected void initTab() {
		tabMode = WallpaperTabType.LOCAL;
	}

	@Override
	protected void loadFirstPage() {
		if (!refreshing) {
			IntentFilter filter = new IntentFilter(
					"com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperNotify");
			filter.addAction("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperDeleteNotify");
			filter.addAction("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperRedownloadNotify");
			context.registerReceiver(localReceiver, filter);
			//显示加载动画
			showLoadingState();
			refreshing = true;
		}
	}

}
