/*
 * A tab showing the online wallpaper categories. loadPage fetches all categories in one request
 * and posts an error, success or empty task; onLoadData starts OnlineRetryTask in the background,
 * guarded by loadingMore.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperApi;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperResult;

public class OnlineWallpaperTab extends WallpaperTab {
	public OnlineWallpaperTab(Context context) {
		super(context);
	}

	public OnlineWallpaperTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlineWallpaperTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void release() {
	}

	@Override
	protected void initTab() {
		tabMode = WallpaperTabType.ONLINE;
	}

	@Override
	protected void loadFirstPage() {
		//显示第一页数据的加载动画
		if(!refreshing){
			showLoadingState();
			refreshing = true;
		}
	}

	@Override
	protected void onLoadData() {
		//第一页加载完毕后，向下拉加载更多的网络数据
		//---第一步：执行任务
		if (!loadingMore) {
			// Set before the task starts so a repeated call does not start a second task until
			// loadingMore is cleared.
			loadingMore = true;
			ThreadUtils.runInBackground(new OnlineRetryTask(this));
		}
	}

	@Override
	protected void loadPage(int pageNum, int pageSize) {
		//加载在线壁纸的网络数据
		WallpaperResult result = WallpaperApi.fetchCategories(context);
		if(result == null){
			return;
		}
		//是否是最后一页
		loaded = result.atLastPage;
		
		//处理返回的结果数据
		if(result.isLoadFailed() || result.getErrorCode() != 0){
			//如果是网络连接失败，或服务端返回错误码
			handler.post(new OnlineNetworkErrorTask(this));
		} else {
			//网络连接成功
			if(result.items != null && result.items.size() > 0){
				// fetchCategories sets atLastPage whenever Code is 0, so on this branch loaded is
				// true and page stays unchanged.
				if (!loaded) {
					page = page + 1;
				}
				//加载数据成功
				handler.post(new OnlineLoadSuccessTask(this, result));
			} else {
				//加载成功，没有任何数据
				handler.post(new OnlineShowEmptyTask(this));
			}
		}
	}

}
