/*
 * Finds APK files on storage and describes each one. listApks first runs a JunkScanner pass, which
 * reports progress through the given Handler, then turns each collected path into an ApkInfo
 * through parseApk. parseApk reads the archive with PackageManager and compares its version with
 * any installed copy. setCancelled forwards to that same scanner, so it acts on the scan inside
 * listApks.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkScanner {
	
	public static int STATUS_NOT_INSTALLED = 0;
	public static int STATUS_SAME_VERSION = 1;
	public static int STATUS_NEWER_VERSION = 2;
	
	private PackageManager packageManager;
	private JunkScanner fileScanner;
	
	private Context context;
	
	public ApkScanner(Context context,Handler handler) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.fileScanner = new JunkScanner(context,handler);
		this.fileScanner.setReportProgress(true);
	}
	
	public void setCancelled(boolean cancelled) {
		this.fileScanner.setCancelled(cancelled);
	}
	
	/**
	 * Placeholder for archives PackageManager cannot parse: a generic icon and label, an empty
	 * package name and fixed version 1.0 / 1, but the real path, size and modification time.
	 */
	private ApkInfo buildUnknownApkInfo(File file) {
		ApkInfo apkItem = new ApkInfo();
		apkItem.icon = context.getResources().getDrawable(R.drawable.ic_launcher_application);
		apkItem.label = context.getResources().getString(R.string.mycleaner_unknow_apk);
		apkItem.packageName = "";
		apkItem.path = file.getAbsolutePath();
		apkItem.versionName = "1.0";
		apkItem.versionCode = 1;
		apkItem.status = STATUS_NOT_INSTALLED;
		apkItem.size = file.length();
		apkItem.lastModified = file.lastModified();
		return apkItem;
	}
	
	/**
	 * Worked cases: with versionCode 5 installed, a file at 5 gives STATUS_SAME_VERSION and a file
	 * at 7 gives STATUS_NEWER_VERSION; a missing package and an older file such as 3 both fall
	 * through to STATUS_NOT_INSTALLED.
	 */
	public int compareVersion(PackageManager pm, String packageName, int versionCode) {
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
			if(versionCode==pkgInfo.versionCode) {
				return STATUS_SAME_VERSION;
			}
			if(versionCode>pkgInfo.versionCode) {
				return STATUS_NEWER_VERSION;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return STATUS_NOT_INSTALLED;
	}
	
	public ApkInfo parseApk(File file) {
		ApkInfo apkItem = new ApkInfo();
		String path = file.getAbsolutePath();
		PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if(pkgInfo==null) {
			apkItem = buildUnknownApkInfo(file);
		}
		else {
			final ApplicationInfo appInfo = pkgInfo.applicationInfo;
			// Pointing both source dirs at the archive lets loadIcon and loadLabel read resources
			// from the uninstalled file.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			Drawable icon = appInfo.loadIcon(packageManager);
			apkItem.icon = icon; 
			
			// Parse apk label 
	        CharSequence pkgName = appInfo.loadLabel(packageManager);
	        apkItem.label = pkgName==null ? "" : pkgName.toString();
	        // Parse package
	        String packageName = pkgInfo.packageName;
	        apkItem.packageName = packageName;
	        
			apkItem.path = file.getAbsolutePath();
			apkItem.versionName = pkgInfo.versionName;
			apkItem.versionCode = pkgInfo.versionCode;
			apkItem.status = compareVersion(packageManager, 
					packageName, pkgInfo.versionCode);
			apkItem.size = file.length();
			apkItem.lastModified = file.lastModified();
		}
		return apkItem;
	}
	
	public List<ApkInfo> listApks() {
		fileScanner.scanJunk();
		
		final List<ApkInfo> apks = new ArrayList<ApkInfo>();
		for(final String apkPath:fileScanner.apkFiles) {
			final File file = new File(apkPath);
			// Paths whose files have vanished since the scan are skipped.
			if(file!=null && file.exists()) apks.add(parseApk(file));
		}
		return apks;
	}
}
