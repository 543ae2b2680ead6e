/*
 * A wallpaper tab that lists one category's wallpapers page by page. loadFirstPage only shows the
 * loading state, onLoadData starts a background runnable guarded by loadingMore, and loadPage
 * fetches a page and posts an error or success task to the handler.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperApi;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperResult;

public class ClassifyWallpaperTab extends WallpaperTab {
	private String categoryName = "";

	public ClassifyWallpaperTab(Context context) {
		super(context);
	}

	public ClassifyWallpaperTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClassifyWallpaperTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void release() {
	}

	@Override
	protected void initTab() {
		tabMode = WallpaperTabType.ONLINE_CLASSIFY;
	}

	@Override
	protected void loadFirstPage() {
		//显示加载数据的动画效果
		if (!refreshing) {
			showLoadingState();
			refreshing = true;
		}
	}

	@Override
	protected void onLoadData() {
		//第一页加载完毕后，向下拉开始加载更多相关数据
		//执行任务
		if (!loadingMore) {
			loadingMore = true;
			ThreadUtils.runInBackground(new ClassifyRefreshRunnable(this));
		}
	}

	@Override
	protected void loadPage(int pageNum, int pageSize) {
		// categoryName is passed as the base URL, so setCategoryName must supply one first; the
		// default empty string yields a URL made of parameters only.
		WallpaperResult result = WallpaperApi.fetchWallpaperPage(getContext(), categoryName, pageNum, pageSize);
		if (result == null) {
			return;
		}
		// After a load failure or a non-zero Code, atLastPage is false, so loaded becomes false
		// before the error task is posted.
		loaded = result.atLastPage;
		
		//处理返回的结果数据
		if (result.isLoadFailed() || result.getErrorCode() != 0) {
			handler.post(new ClassifyNetworkErrorTask(this));
			return;
		}
		if (result.items != null) {
			if (!loaded) {
				page = page + 1;
			}
			
			handler.post(new ClassifyLoadSuccessTask(this, result));
		}
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

}
