/*
 * Reads a plugin APK into a ClientInfo. It first parses assets/client.xml from the zip with
 * ClientXmlReader. It then runs the platform PackageParser over the same file to fill in the
 * package name, version code, the main activity and a map from each intent filter to its activity.
 * Any failure while opening, parsing the XML or parsing the package makes readClientConfig return
 * null. isConfigValid is the follow-up check that the result carries widget views.
 */
package com.nd.hilauncherdev.dynamic.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.PackageParser.Activity;
import android.content.pm.PackageParser.ActivityIntentInfo;
import android.content.pm.PackageParser.Package;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nd.hilauncherdev.dynamic.model.ClientInfo;
import com.nd.hilauncherdev.dynamic.model.ClientXmlReader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解析动态更新包的类
 */
public class PluginPackageParser {
	
	/**
	 * 从动态更新包中读取配置信息
	 * @param apkpath 动态更新包的路径
	 * @return 动态更新的配置信息
	 */
	public static ClientInfo readClientConfig(String apkpath){
		ClientInfo client = null;
		InputStream inputStream = null;
		// An unreadable zip or a missing assets/client.xml entry ends the method here with null,
		// before any package parsing.
		try{
		    ZipFile zipFile = new ZipFile(apkpath);
		    ZipEntry entry = zipFile.getEntry("assets/client.xml");
		    inputStream = zipFile.getInputStream(entry);
		}catch(Exception e){
			return client;
		}
		ClientXmlReader reader = new  ClientXmlReader();
		try{
		    client = reader.parse(inputStream);
		    Log.e("asd", "client=" + client);
		}catch(Exception e){
			return null;
		}
		
		PackageParser packageParser = new PackageParser();
		File sourceFile = new File(apkpath);
		String resFile = sourceFile.getPath();
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setToDefaults();
		Package packageObj;
		try {
		    // GET_ACTIVITIES is required so that packageObj.activities and their intent filters
		    // are populated for the loop below.
		    packageObj = packageParser.parsePackage(sourceFile,
		            PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
		} catch (Exception e) {
		    return null;
		}
		List<IntentFilter> filterslist = new ArrayList<IntentFilter>();
		client.setPackageName(packageObj.packageName);
		client.setVersionCode(packageObj.mVersionCode);
		ArrayList<Activity> activities = packageObj.activities;
		Map<IntentFilter, Activity> maps = new HashMap<IntentFilter, Activity>();
		// Activities without intent filters are skipped entirely and appear neither in the filter
		// map nor as a main-activity candidate.
		for(Activity activity : activities){
		    String className = activity.className;
		    ArrayList<ActivityIntentInfo> intents = activity.intents;
		    if(intents == null || intents.size() <= 0){
		        continue;
		    }
		    for (ActivityIntentInfo newinfo : intents) {
		        // Each filter is a fresh IntentFilter copied from the parsed info and used as the
		        // map key. Every filter of an activity therefore maps back to that same activity.
		        IntentFilter filter = new IntentFilter(newinfo);
		        filterslist.add(filter);
		        maps.put(filter, activity);
		        for (int i = 0; i < newinfo.countActions(); i++) {
		            String actionName = newinfo.getAction(i);
		            Log.e("asd", "---- action=" + actionName);
		            // The break only leaves the action loop for this filter. The outer loops keep
		            // going, so when several activities declare MAIN, the last one visited becomes
		            // the main activity.
		            if(Intent.ACTION_MAIN.equals(actionName)){
		                client.setMainActivity(className);
		                break;
		            }
		        }
		    }
		}
		client.setFilterMap(maps);
		
		return client;
	}
	
	/**
	 * 解析的配置信息是否有效
	 * @param clientInfo
	 * @return
	 */
	public static boolean isConfigValid(ClientInfo clientInfo){
		// A config is only usable when it was parsed and declares widget views. A ClientInfo with
		// a null widget-view list is rejected even if everything else was read.
		if(clientInfo == null || clientInfo.getWidgetViews() == null){
			return false;
		}
		return true;
	}
}
