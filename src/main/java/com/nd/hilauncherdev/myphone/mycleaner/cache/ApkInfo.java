/*
 * A plain mutable record with public fields and no logic; nothing here checks that status holds
 * one of the ApkScanner values or that size is non-negative.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

/**
 * An installer file (.apk) found on the storage: what it installs, its size and date, and status,
 * one of ApkScanner's STATUS values, telling how it stands to the installed app.
 */
public class ApkInfo {

	public Drawable icon;

	public String label;

	public String packageName;

	public String path;

	public String versionName;

	public int versionCode;

	public int status;

	/** 文件大小，字节 */
	public long size;

	/** 文件修改时间 */
	public long lastModified;
}
