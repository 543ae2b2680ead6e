/*
 * Browse screen for online wallpapers. On create it binds to DownloadServerService through a
 * DownloadServiceClient and registers a DownloadStateReceiver for the download-state broadcast; on
 * destroy it unbinds and unregisters before the superclass teardown. The download button starts a
 * WallpaperDownloadTask on a worker thread when the network is up. The background is decoded from
 * the cached thumbnail, and the wallpaper file lives in the download directory under a name built
 * from the download URL.
 */
package com.nd.hilauncherdev.myshop;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperImageLoader;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperPathUtils;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

/**
 * 在线浏览页面
 *
 */
public class OnlineBrowseActivity extends BaseBrowseActivity {

    /**
     * Stays null until updateBackground creates it; initViews unbinds only when it is set.
     */
    DownloadServiceClient connection;

	private void updateBackground(){
		if(connection == null){
			// Any exception while binding is printed and the activity carries on.
			try{
				connection = new DownloadServiceClient(this);
				Intent intent = new Intent(this, DownloadServerService.class);
				bindService(intent, connection, Context.BIND_AUTO_CREATE);
			}catch (Exception e) {e.printStackTrace();}
		}
	}
	
	private void initViews(){
		if(connection != null){
			try{
				unbindService(connection);
			}catch (Exception e) {e.printStackTrace();}
		}
	}
	
	@Override
	protected void onDeleteClicked() {
        // Deletion runs on a worker thread through DeleteFileTask.
        ThreadUtils.execute(new DeleteFileTask(this));
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own buttons first, and only the download button is added
		// here.
		super.onClick(v);
		if(v == downloadButton){
			startLoading();
		}
	}


	private void startLoading(){
		// Nothing is downloaded when no wallpaper is current.
		if(wallpaper == null)
			return;
		
		// The cast expects the current item to be an OnlineWallpaper.
		final OnlineWallpaper newWallpaper = (OnlineWallpaper) wallpaper;
		
		if(!TelephoneUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.shop_wallpaper_net_work_error, Toast.LENGTH_SHORT).show();
		}else{
			// The button is hidden before the task starts, so it cannot be tapped again while the
			// download runs.
			downloadButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			
			String downloadUrl = newWallpaper.downloadUrl.toString();
			
			Runnable loadTask = new WallpaperDownloadTask(this, downloadUrl, newWallpaper);
							
			ThreadUtils.execute(loadTask);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateBackground();
		
	    goNextPage();
	}
	
	@Override
	protected void onDestroy() {
		// The service is unbound and the receiver unregistered before super.onDestroy runs.
		initViews();
		//释放广播接收器
	    goPreviousPage();
		super.onDestroy();
	}

	private String setOrientationLayout(){
    	if(wallpaper == null)
    		return null;
    	
    	OnlineWallpaper newWallpaper = (OnlineWallpaper) wallpaper;
    	String thumbUrl = newWallpaper.iconUrl.toString();  			
		// Returns the path the image loader uses to cache the icon URL; loadBackgroundBitmap
		// decodes that file.
		String filename = WallpaperPathUtils.getLocalPath(thumbUrl, WallpaperImageLoader.cacheDir);
		
		return filename;
    }
	
    @Override
    protected Bitmap loadBackgroundBitmap() {
        int width = ScreenMetrics.getScreenWidth(this);
    	int height = ScreenMetrics.getScreenHeight(this);
    	String filename = setOrientationLayout();
    	// Decoded to fit the screen's width and height; a null filename comes from having no
    	// current wallpaper.
    	return BitmapUtils.loadFileBitmap(this, filename,  width, height, -1);
    }

    @Override
    protected String getPageTitle() {
    	// Outside a Chinese locale the title is always empty; otherwise a missing item or a blank
    	// title, such as three spaces, falls back to the no-wallpaper string.
    	if(!TelephoneUtil.isChineseLocale(this)){
    		return "";
    	}
        String foreTitle = this.getResources().getString(R.string.shop_wallpaper_no_wallpaper);
    	if(wallpaper == null){
            return foreTitle;
    	}
        String title = wallpaper.title;
    	if( title == null || title.trim().length() == 0){
            return foreTitle;
    	}
        return title;
    }
    
    @Override
    protected String getWallpaperPath() {
    	 if(wallpaper == null)
    		 return null;
    	 
    	 OnlineWallpaper newWallpaper = (OnlineWallpaper) wallpaper;
    	 // The download directory gets a trailing slash before getLocalPath builds the name, and
    	 // .jpg is appended to the result.
    	 String fileName = WallpaperPathUtils.getLocalPath(newWallpaper.downloadUrl.toString(), 
    			 WallpaperUtils.getDownloadDir() + "/");
    	 
    	 return fileName + ".jpg";
    }

    private DownloadStateReceiver downloadReceiver;
    
    /**
	 * 释放广播接收器
	 */
	private void goPreviousPage(){
		if(null!=downloadReceiver){
			unregisterReceiver(downloadReceiver);
		}
	}
	
	/**
	 * 注册下载状态广播接收器
	 */
	private void goNextPage(){
		// The receiver is created once and reused, but each call registers it again.
		if(null==downloadReceiver){
			downloadReceiver = new DownloadStateReceiver(this);
		}
		
		//动态注册广播接收器
		IntentFilter filter = new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
		// It is registered at run time, so goPreviousPage has to unregister it before the activity
		// is destroyed.
		registerReceiver(downloadReceiver, filter);
	}

}
