package com.nd.hilauncherdev.menu.share.paths;

import android.content.Context;
import android.os.Environment;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

public class ShareConfig {
	
    /**
     * Folder named in the share-success toast.
     */
    public static final String shareRootDir = Environment.getExternalStorageDirectory() + "/91HomeShare/";
    public static final String shareDir  = ThemeStorage.SHARE_DIR + "forShare/";
    public static final String tempDir = ThemeStorage.SHARE_DIR + "temp/";
    public static final String thumbBackgroundPath = tempDir + "launcher_menu_share_thumb_bg.9.png";
    /**
     * -1 until LauncherShareActivity.onCreate copies the count from its intent.
     */
    public static int screenCount = -1;
    public static int defaultScreenPosition = 2;
    
    /**
     * create share task drawer
     * 
     * @param context current context
     * @param screenCount page count
     * @param saved mode flag passed to the drawer
     * @param screenIds selected screen ids
     * @return share task
     */
    public static LauncherShareDrawer createShareTask(Context context, int screenCount, boolean saved, Integer[] screenIds){
    	// Exactly one screen uses the battery drawer, more than one uses the grid drawer, and an
    	// empty array returns null.
    	LauncherShareDrawer shareTask = null;
    	if(screenIds.length == 1){
    		shareTask = new ShareDrawerBattery(context, screenCount, saved, screenIds);
    	}else if(screenIds.length > 1){
    		shareTask = new ShareDrawerGrid(context, screenCount, saved, screenIds);
    	}
    	return shareTask;
    }
    
}
