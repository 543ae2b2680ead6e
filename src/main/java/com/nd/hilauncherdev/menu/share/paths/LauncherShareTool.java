/*
 * Starts the share flow from the launcher and renders the screen images that flow asks for.
 * startShareActivity registers a ScreenShotRequestReceiver for the request broadcast and opens
 * LauncherShareActivity with the screen count, the default screen and the wallpaper-scrolling
 * flag. When the request arrives, saveSharePictureAndNotify renders every workspace screen to
 * tempDir and broadcasts whether that worked.
 */
package com.nd.hilauncherdev.menu.share.paths;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.share.LauncherShareActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public class LauncherShareTool {

	private Integer[] screenIds;
	
	/**
	 * Same setting that makes LauncherShareDrawer.drawWallpaper use a separate wallpaper shift for
	 * each screen.
	 */
	private boolean wallpaperScrolling = true;
	
	ScreenShotRequestReceiver receiver;
	
	private int screenCount;
	
	Launcher launcher;
	/**
	 * Numbers every workspace screen from 0 up to the child count minus 1, matching the workspace
	 * indexes.
	 */
	public LauncherShareTool(Launcher context){
		launcher = context;
		screenCount = launcher.getWorkspace().getChildCount();
		
		screenIds = new Integer[screenCount];
		for (int i = 0; i < screenCount; i++) {
			screenIds[i] = i;
		}
		wallpaperScrolling = PersonalSettings.getInstance().isFeatureDisabled();
		receiver = new ScreenShotRequestReceiver(this);
	}
	
	/**
	 * Saves the downloaded nine-patch to the path saveSharePicture checks; if the content stream
	 * cannot be opened, nothing is written.
	 */
	public static void downloadBackground() {
		HttpRequest2 httpRequest = new HttpRequest2("http://files.example/android/soft/2012/tmp/launcher_menu_share_thumb_bg.9.png");
		HttpEntity reponseEntity = httpRequest.getResponseEntity((HashMap) null);
		InputStream inputStream = null;
		try {
			inputStream = reponseEntity.getContent();
		} catch (Exception e) {
		}
		if (inputStream != null) {
			FileUtil.saveStream(inputStream, ShareConfig.thumbBackgroundPath);
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Recounts the screens so the ids match the workspace at capture time, renders them at full
	 * screen size, and always sends the end broadcast, with false on any failure.
	 */
	final void saveSharePictureAndNotify() {
		boolean isSave = false;
		LauncherShareDrawer cellLayoutsDrawer = null;
		try {
			screenCount = launcher.getWorkspace().getChildCount();
			screenIds = new Integer[screenCount];
			for (int i = 0; i < screenCount; i++) {
				screenIds[i] = i;
			}
			cellLayoutsDrawer = ShareConfig.createShareTask(launcher, screenCount, false, screenIds);
			isSave = cellLayoutsDrawer.saveCellLayouts();
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "LauncherShareTool save share picture failed!", e);
		} finally {
			if (cellLayoutsDrawer != null) {
				cellLayoutsDrawer.release();
			} else {
				System.gc();
			}
		}
		Intent intent = new Intent("broadcast_screen_shot_end");
		intent.putExtra("extra_cell_layout_save_flag", isSave);
		launcher.sendBroadcast(intent);
	}
	
	/**
	 * Registration errors are ignored, and the activity is started either way.
	 */
	public void startShareActivity() {
		
		try {
			IntentFilter filter = new IntentFilter("broadcast_reqeust_screen_shot");
			launcher.registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
		
		Intent intent = new Intent(launcher, LauncherShareActivity.class);
		intent.putExtra("extra_screen_count", screenCount);
		intent.putExtra("extra_default_screen_position", launcher.getWorkspace().getDefaultScreen());
		intent.putExtra("extra_is_wallpaper_scrolling", wallpaperScrolling);
		launcher.startActivity(intent);
	}

}
