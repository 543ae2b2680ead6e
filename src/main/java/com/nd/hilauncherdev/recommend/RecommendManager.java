/*
 * Reads a theme's recommended-app list from the JSON file THEMES_DIR + theme id with spaces
 * replaced by '_' + "/app/info"; a theme "My Theme" maps to "My_Theme/app/info". showItems
 * rebuilds the shared items and title from that file, skipping packages already installed, and
 * hands them to ShortcutDbWriter. showInstallDialog looks up one package in the current theme's
 * file and offers to download it into that theme's app folder. A single lazily created instance
 * holds the state.
 */
package com.nd.hilauncherdev.recommend;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ShortcutDbWriter;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendManager {

	/**
	 * Created on the first getInstance call and reused; items and title always reflect the most
	 * recent loadItems.
	 */
	private static RecommendManager instance = null;


	private List items = new ArrayList();
	private String title;
	
	
	private RecommendManager(){
		
	}
	
	public static RecommendManager getInstance(){
		if (instance==null){
			instance = new RecommendManager();
		}
		return instance;
	}
	
	/**
	 * Returns the first item whose "pkg" equals packageName and that also has "title"; "dec" and
	 * "size" default to "". Any parse error, including an array element that is not an object, is
	 * logged and yields null, as do an empty name, a missing file or empty text.
	 */
	private RecommendApp findAppInfo(String themeName,String packageName){
		if (StringUtils.isEmpty(themeName) || StringUtils.isEmpty(packageName)){
			return null;
		}
		String infoFilePath = ThemeStorage.THEMES_DIR+ themeName.replace(" ", "_")+"/app/info";
		if (!FileUtil.fileExists(infoFilePath)){
			return null;
		}
		
		String fileJonsString = FileUtil.readFileText(infoFilePath);
		if (StringUtils.isEmpty(fileJonsString)){
			return null;
		}
		
		try{
			JSONObject rootJs = new JSONObject(fileJonsString);
			if(!rootJs.has("items")){
				return null;
			}
			JSONArray aryJs = rootJs.getJSONArray("items");
		
			for(int i=0;i<aryJs.length();i++){
				JSONObject itemJs = (JSONObject)aryJs.opt(i);
				if(itemJs.has("pkg") && itemJs.has("title")){						
					String itemPacage = itemJs.getString("pkg");
					if (packageName.equals(itemPacage)){
						RecommendApp app = new RecommendApp();
						String title = itemJs.getString("title");
						String description = "";
						String size = "";
						if(itemJs.has("dec")){
							description = itemJs.getString("dec");
						}
						if (itemJs.has("size")){
							size = itemJs.getString("size");
						}
						app.packageName =itemPacage;
						app.title =title;
						app.description=description;
						app.size=size;//app size 
						return app;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Always looks in the current theme's app folder, not a theme passed in; returns null for an
	 * empty name or a missing file, and decodeFile also returns null for data it cannot decode.
	 */
	public static Bitmap loadIcon(String iconFileName){
		if (!StringUtils.isEmpty(iconFileName)){
			String iconPath = ThemeStorage.THEMES_DIR+ ThemeUtils.getCurrentThemeId(ThemeStorage.getAppContext()).replace(" ", "_")+"/app/"+iconFileName;
			if (FileUtil.fileExists(iconPath)){
				return  BitmapFactory.decodeFile(iconPath);
			}
		}
		return null;
	}

	/**
	 * title and items are reset first, so an empty theme name, a missing or empty file, or a parse
	 * failure all leave them empty. Each accepted item becomes a ShortcutInfo2 with a launcher
	 * intent for its component.
	 */
	private void loadItems(Context context,String themeName){
		title="";
		items.clear();
		if (StringUtils.isEmpty(themeName)){
			return ;
		}
		
		String infoFilePath = ThemeStorage.THEMES_DIR+ themeName.replace(" ", "_")+"/app/info";
		if (!FileUtil.fileExists(infoFilePath)){
			return ;
		}
		
		String fileJonsString = FileUtil.readFileText(infoFilePath);
		if (StringUtils.isEmpty(fileJonsString)){
			return ;
		}
		
		try{
			JSONObject rootJs = new JSONObject(fileJonsString);
			if(rootJs.has("")&& rootJs.getInt("") == 1 && rootJs.has("items")){
				title  = "";
				if (rootJs.has("title")){
					title = rootJs.getString("title");
				}
				JSONArray aryJs = rootJs.getJSONArray("items");
				 for(int i=0;i<aryJs.length();i++){
						
					JSONObject itemJs = (JSONObject)aryJs.opt(i);		
					if(itemJs.has("pkg") && itemJs.has("title")){						
						String packageName = itemJs.getString("pkg");
						//app has been installed 
						if (AppLauncherUtils.isPackageInstalled(context, packageName)){
							continue;
						}
						String title = itemJs.getString("title");
						String className = "";
						if(itemJs.has("")){
							className = itemJs.getString("");							
						}
						ComponentName componentName = new ComponentName(packageName,className);
						Intent intent = AppLauncherUtils.createLauncherIntent(componentName);
						ShortcutInfo2 info = new ShortcutInfo2();
						info.componentName = componentName;
						info.intent = intent;
						info.title = title;
						items.add(info);
					}
				}	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return;
	}
	
	public void showItems(Context context,String themeName){
		loadItems(context,themeName);
		// Saves even when loading produced nothing, passing an empty title and an empty list.
		ShortcutDbWriter.saveShortcuts(context,title,items);
	}
	
	public boolean hasCachedInfo(String themeName){
		if ("0" == themeName) {
			return false;
		}
		// Only checks that the info file exists; its content is not parsed.
		String infoFilePath = ThemeStorage.THEMES_DIR + themeName.replace(" ", "_") + "/app/info";
		return FileUtil.fileExists(infoFilePath);
	}
	
	/**
	 * Does nothing for a null context, an empty package or a package not listed in the current
	 * theme's info file. The APK is saved as the package name inside that theme's app folder, and
	 * the dialog title is the downloading text followed by the app title. The message is the
	 * description, a newline, then the confirmation text formatted with the title.
	 */
	public void showInstallDialog(Context context, String packageName){
		if (context==null || StringUtils.isEmpty(packageName)){
			return ;
		}
		String themeName = ThemeUtils.getCurrentThemeId(context);
		RecommendApp appInfo = findAppInfo(themeName,packageName);
		if (appInfo == null ){
			return ;
		}
        String savePath = ThemeStorage.THEMES_DIR + ThemeUtils.getCurrentThemeId(context).replace(" ", "_")+"/app/"+packageName;
        
        ViewFactory.createConfirmDialog(
        		context, 
        		new StringBuffer(context.getString(R.string.mytheme_downloading_apk)).append(appInfo.title), 
        		new StringBuilder(appInfo.description).append("\n").append(context.getString(R.string.mytheme_goto_install_app_confirm_dialog, appInfo.title)).toString(),
        		new InstallClickListener(this,context,packageName,appInfo,savePath),
        		new CancelClickListener(this)).show();

	}

}
