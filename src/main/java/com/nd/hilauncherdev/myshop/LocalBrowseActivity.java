/*
 * Browses wallpapers stored locally, either as the general local set or as the one-key set chosen
 * by an intent flag. It implements the base activity's hooks: the title comes from the flag, the
 * path is the item's filePath, and the background is that file decoded at screen size. Delete
 * shows a non-cancelable progress dialog and runs WallpaperDeleteTask in the background.
 * deleteWallpaperFiles removes the image, its preview and, for one-key entries, matching database
 * rows.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;

public class LocalBrowseActivity extends BaseBrowseActivity {
	
	/**
	 * This is read from the "optionOneKeyFlag" extra and defaults to false.
	 */
	boolean oneKeyFlag;
	
	@Override
	protected String getPageTitle() {
		// A title is returned only for a Chinese locale. Any other locale gets an empty title.
		if (TelephoneUtil.isChineseLocale(this)) {
			return oneKeyFlag ? getString(R.string.shop_category_wallpaper_one_key) : getString(R.string.shop_category_wallpaper_local);
		}        
        return ""; 
    }

	@Override
	protected String getWallpaperPath() {
		// This is null when no wallpaper is selected.
		return wallpaper == null ? null : wallpaper.filePath;
	}

	@Override
	protected Bitmap loadBackgroundBitmap() {
		// The file is decoded at full screen size for the blurred background.
		int width = ScreenMetrics.getScreenWidth(this);
		int height = ScreenMetrics.getScreenHeight(this);
		return BitmapUtils.loadFileBitmap(this, getWallpaperPath(), width,
				height, -1);
	}

	@Override
	protected void onDeleteClicked() {
		String title = this.getResources().getString(R.string.shop_wallpaper_local_deleting);
		final ProgressDialog progressDialog = new ProgressDialog(LocalBrowseActivity.this);
		progressDialog.setMessage(title);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		ThreadUtils.runInBackground(new WallpaperDeleteTask(this, progressDialog));
	}
	
	final void deleteWallpaperFiles() {
	    // With no wallpaper selected, nothing is deleted.
	    if (wallpaper != null) {
            File w = new File(getWallpaperPath());
            if (w.exists()) {
                w.delete();
            }
            
            // 查看一下缩略图是否也存在
            File ws = new File(wallpaper.previewPath);            
            // The preview file is removed separately, since it has its own previewPath.
            if (ws.exists()) {
                ws.delete();
            }
            
            if (oneKeyFlag) {
            	// 转义单引号，避免文件名破坏SQL语句
            	String fileName = FileUtil.getFileName(wallpaper.filePath, true);
            	if (fileName != null) {
            		// Doubling single quotes keeps the name inside the SQL string literal, so
            		// "a'b.jpg" becomes "a''b.jpg".
            		fileName = fileName.replace("'", "''");
            	}
            	// The pattern "%name" matches every Wallpaper row whose url ends with the file
            	// name.
            	String sql = "delete from Wallpaper where url like '%"+fileName+"'";
            	com.nd.hilauncherdev.myphone.wallpaper.WallpaperDao.executeSql(getApplicationContext(),sql);
            }
        }
	}
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The flag is read before super.onCreate, which builds the views and starts loading, so
		// the title and deletion logic see it from the start.
		oneKeyFlag = getIntent().getBooleanExtra("optionOneKeyFlag", false);
        super.onCreate(savedInstanceState);
    }
	
}
