/*
 * Builds launcher views for live folder items and dock bar cells, and opens live folders as
 * ordinary folders. createView sends item type 5 to createLiveFolderView, which uses
 * LiveFolderInfo.iconType to choose a title and a theme drawable. The result is a non-draggable
 * IconMaskTextView whose click listener is the launcher. openFolder fills a fresh FolderInfo from
 * AppDataFactory data for the matching type, opens it through Launcher.openItem bound to the given
 * view, and then submits a statistics event.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.ui.view.IconMaskTextView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.maindock.view.DockbarCell;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class LiveFolderHelper {
	
	/**
     * 创建动画文件夹图标的函数
     */
    public static View createView(Launcher launcher,ItemInfo info) {
    	View view = null;
    	// Only item type 5, the live folder, gets a view; any other type returns null.
    	switch (info.itemType) {
    	case 5: // live folder
    		view = createLiveFolderView(launcher, info);
    		break;
    	default:
    		break;
    	}
        return view;
    }
    
    /**
     * 创建Dockbar图标
     * 
     * @return View
     */
    public static View createDockbarCell(Launcher launcher, ShortcutInfo2 info) {
    	// A null launcher yields null, but info is dereferenced unchecked and must not be null.
    	if(launcher == null) return null;
        DockbarCell dockbarCell = new DockbarCell(launcher);
        dockbarCell.setTitle(info.title);
        dockbarCell.setTag(info);
        dockbarCell.setIcon(info.icon);
        dockbarCell.setOnClickListener(launcher);
        return dockbarCell;
    }
    
    /**
     * 遮罩层显示
     */
    private static IconMaskTextView createMaskTextView(Launcher launcher, CharSequence title, ItemInfo info) {
    	IconMaskTextView maskTV = new IconMaskTextView(launcher);
    	maskTV.setTitle(title);
    	maskTV.setTag(info);
    	maskTV.setOnClickListener(launcher);
    	return maskTV;
    }
    
    public static void openFolder(Launcher launcher, ItemInfo info, View view) {
    	
    	// Items that are not live folders are ignored: no folder opens and no event is reported.
    	if (!(info instanceof LiveFolderInfo)) return;
    	LiveFolderInfo liveFolderInfo = (LiveFolderInfo)info;
    	
    	// -1 means no event; it stays -1 when iconType matches neither type, so nothing opens and
    	// nothing is submitted.
    	int statisticsKey = -1;
    	// 最新安装
    	if(liveFolderInfo.iconType == LiveFolderInfo.TYPE_LATEST_INSTALL) {
    		statisticsKey = 2050101;
    		FolderInfo folderInfo = new FolderInfo();
            // The latest-install list is used as is, with no package filtering; a null result
            // keeps the FolderInfo's default contents and the folder still opens.
            List cachedInstallApps = AppDataFactory.loadAppsFromDb(launcher, 16);
            if (cachedInstallApps != null) {
            	folderInfo.contents = cachedInstallApps;
            }
            folderInfo.title = launcher.getText(R.string.live_folder_latest_install_title);
            folderInfo.setView(view);
            launcher.openItem(folderInfo, view);
    	}
    	// 经常使用
    	else if(liveFolderInfo.iconType == LiveFolderInfo.TYPE_OFTEN_USED) {
    		statisticsKey = 2040101;
    		FolderInfo folderInfo = new FolderInfo();
            List cachedInstallApps = AppDataFactory.getRecentApps(launcher, 16);
            if (cachedInstallApps != null) {
            	List filteredCachedInstallApps = new ArrayList<ShortcutInfo2>();
	    		for(ShortcutInfo2 tmpInfo:(List<ShortcutInfo2>) cachedInstallApps) {
	    			// Entries with no component or no package name are skipped rather than
	    			// failing.
	    			if(tmpInfo.componentName == null || tmpInfo.componentName.getPackageName() == null) continue;
	    			
	    			// Leaves out the launcher's own package and two fixed packages, so they never
	    			// show among often-used apps.
	    			if(!launcher.getPackageName().equals(tmpInfo.componentName.getPackageName()) &&
	    					!"com.nd.android.smarthome".equals(tmpInfo.componentName.getPackageName()) &&
	    					!"com.nd.android.widget.pandahome.flashlight".equals(tmpInfo.componentName.getPackageName()))
	    				filteredCachedInstallApps.add(tmpInfo);
	    		}
	    		
            	folderInfo.contents = filteredCachedInstallApps;
            	// A toast appears only when filtering leaves nothing; the empty folder still
            	// opens, and a null list skips both filtering and the toast.
            	if (filteredCachedInstallApps.size() == 0) 
            		ToastNotifier.showLongToast(launcher, R.string.common_notify_no_often_usedapp);
            }
            folderInfo.title = launcher.getText(R.string.live_folder_often_used_title);
            folderInfo.setView(view);
            launcher.openItem(folderInfo, view);
    	}
    	
    	// The event is submitted only after a folder of a known type has been opened.
    	if (statisticsKey != -1) StatisticsReporter.submitEvent(launcher, statisticsKey);
    }
    
    /**
     * 加载动画文件夹图标
     * @param info 此处的info是动画图标的iteminfo
     */
    private static View createLiveFolderView(Launcher launcher,ItemInfo info) {
    	IconMaskTextView view = null;
    	// Returns null for info that is not a live folder, and also for an unknown iconType.
    	if (!(info instanceof LiveFolderInfo)) 
    		return view;
    	LiveFolderInfo liveFolderInfo = (LiveFolderInfo)info;
    	if(((LiveFolderInfo)info).iconType == LiveFolderInfo.TYPE_LATEST_INSTALL) {
    		view = createMaskTextView(launcher, launcher.getText(R.string.live_folder_latest_install_title), info);
    		// Live folder icons cannot be dragged; the bitmap is converted from the current
    		// theme's drawable, looked up by name.
    		view.setDragEnabled(false);
    		// 此处应该从主题获取
    		view.setIconBitmap(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("latest_install_app_live_folder")));
    	}
    	else if(liveFolderInfo.iconType == LiveFolderInfo.TYPE_OFTEN_USED) {
    		view = createMaskTextView(launcher, launcher.getText(R.string.live_folder_often_used_title), info);
    		view.setDragEnabled(false);
    		// 此处应该从主题获取
    		view.setIconBitmap(BitmapUtils.drawableToBitmap(ThemeManager.getThemeDrawable("often_used_live_folder")));
    	}
    	
    	return view;
    }
}
