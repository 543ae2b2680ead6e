/*
 * Describes one app to place on the home screen: package, main activity, names, icon, APK location
 * and source kind, target screen, cell position and span. validate appends one message per failed
 * check to errors and never clears it, so a second call repeats the messages; an empty errors
 * buffer after one call means every check passed. createLaunchIntent turns the package and
 * activity into an intent that starts the app.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Intent;

public class RecommendMeta {
	
	public String packageName;//包名
	public String mainActivity;//主Activity
	public String applicationName;//中文名称
	public String applicationEnName;//英文名称
	public String applicationIcon;//应用图标
	public String apkPath;//安装包路径
	public String apkPathSrc;//安装包来源
	public int screen;//所放的屏
	public int x;
	public int y;
	public int spanX;
	public int spanY;
	
	/**
	 * Accumulates validate's messages back to back, each starting with '-', with no separator
	 * between them.
	 */
	public StringBuffer errors = new StringBuffer();
	
	public void validate(){
		// 验证包名
		if(packageName==null || packageName.equals("")){
			errors.append("-<package_name> is required");
		}
		// 验证main activity
		if(mainActivity==null || mainActivity.equals("")){
			errors.append("-<main_activity> is required");
		}
		// 验证应用名称
		if(applicationName==null || applicationName.equals("")){
			errors.append("-<app_name> is required");
		}
		// 验证应用图标
		if(applicationIcon==null || applicationIcon.equals("")){
			errors.append("-<app_icon> is required");
		}
		// 验证apk路径
		if(apkPath==null || apkPath.equals("")){
			errors.append("-<apk_path> is required");
		}
		// 验证apk路径来源是否正确
		if(!isValidApkPathSrc()){
			errors.append("-<apk_path src> options:local|http|dhttp");
		}
		// 验证所放置的屏幕位置
		if(screen <= 0 || screen > 5){
			errors.append("-<screen> options:1~5");
		}
		// 验证 x 坐标
		if(x < 0){
			errors.append("-<x> value must gt -1");
		}
		// 验证 y 坐标
		if(y < 0){
			errors.append("-<y> value must gt -1");
		}
	}
	
	/**
	 * 验证apk路径来源是否正确
	 */
	public boolean isValidApkPathSrc(){
		// Exactly these four strings are accepted; null or any other value fails validation.
		return "local".equals(apkPathSrc) || 
			   "http".equals(apkPathSrc) ||
			   "dynamic_http".equals(apkPathSrc)||
			   "forward_http".equals(apkPathSrc);
	}
	
	/**
	 * Uses packageName and mainActivity as they are, and validate checks both are non-empty.
	 * NEW_TASK allows starting from a non-activity context, and RESET_TASK_IF_NEEDED brings an
	 * existing task for the app to the front in its reset state.
	 */
	public Intent createLaunchIntent(){
		ComponentName cn = new ComponentName(packageName, mainActivity);
		Intent launchIntent = new Intent("android.intent.action.MAIN");
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		launchIntent.setComponent(cn);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return launchIntent;
	}
	
	@Override
	public String toString(){
		StringBuilder branch = new StringBuilder();
		branch.append("RecommendMeta[")
			.append("packageName:").append(packageName).append(",")
			.append("mainActivity:").append(mainActivity).append(",")
			.append("applicationName:").append(applicationName).append(",")
			.append("applicationEnName:").append(applicationEnName).append(",")
			.append("applicationIcon:").append(applicationIcon).append(",")
			.append("apkPath:").append(apkPath).append(",")
			.append("apkPathSrc:").append(apkPathSrc).append(",")
			.append("screen:").append(screen).append("")
			.append("").append(x).append("")
			.append("").append(y).append(",")
			.append("spanX:").append(spanX).append(",")
			.append("spanY:").append(spanY).append("]");
		return branch.toString();
	}
}
