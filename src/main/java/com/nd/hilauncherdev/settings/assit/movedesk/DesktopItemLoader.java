/*
 * Finds other installed home-screen apps that expose a readable favorites table, and checks
 * whether an intent resolves to an activity.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统数据库加载信息
 *
 */
public class DesktopItemLoader {
	
	
	/**
	 * 获得所有的可以移动桌面的列表
	 */
	public static List<LauncherConfig> findMoveableHomes(Context context) {
		// Queries every activity that handles the main action in the home category; returns null
		// when there are none, otherwise a list that may be empty.
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<LauncherConfig> matches = null;

        PackageManager pm = context.getPackageManager();
        ContentResolver cr = context.getContentResolver();

        List<ResolveInfo> homeActivities = pm.queryIntentActivities(intent, 0);

        if(homeActivities == null || homeActivities.size() == 0) return null;

        matches = new ArrayList<LauncherConfig>();

        for(ResolveInfo info : homeActivities){
        	String packageName = info.activityInfo.packageName;
        	// Blank package names and this app's own package are skipped.
        	if(packageName == null || packageName.trim().length() == 0) continue;
        	if(packageName.trim().equals(context.getPackageName())) continue;

        	PackageInfo pi = null;
        	try {
	        	pi = pm.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
        	} catch(NameNotFoundException ex){
        		//包未找到，继续找
        		continue;
        	}
        	
        	ProviderInfo[] providers = pi.providers;
        	if(providers == null) continue;
        	if(providers.length == 0)  continue;
        	for(ProviderInfo provider : providers){
        		Cursor c = null;
        		Uri uri;
        		try {
        			uri = Uri.parse("content://"+ provider.authority.trim() +"/favorites");
        			c = cr.query(uri, null, null, null, null);
        			if(c != null){
        				//记录模块
	        			String label = info.activityInfo.loadLabel(pm).toString();
	        			Drawable icon = info.activityInfo.loadIcon(pm);
	        			
	        			//只记录第一个位置
		        		LauncherConfig home = new LauncherConfig();
		        		home.title = label;
		        		home.icon = icon;
		        		home.contentUri = uri;
		        		home.authority = provider.authority;
		        		home.packageName = packageName;
		        		
		        		matches.add(home);
		        		// Leaving the loop here still runs the finally block, so the cursor is
		        		// closed.
		        		break;
	        		}
	        	} catch (Exception e) {
	        		Log.w("com.nd.hilauncherdev", "find moveable home fail!", e);
	        	} finally {
	        		//每次必需释放cursor
	        		if(c != null) c.close();
        		}
        	}
        }

        return matches;
	}
	
	/**
	 * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
	 */
	public static boolean isIntentResolvable(Context pContext, Intent pIntent){
		final PackageManager packageManager = pContext.getPackageManager();
		//Verify that the intent will resolve to an activity
		final List<ResolveInfo> infoList = packageManager.queryIntentActivities(pIntent, PackageManager.MATCH_DEFAULT_ONLY);
		return infoList != null && infoList.size() > 0;
	}
}
