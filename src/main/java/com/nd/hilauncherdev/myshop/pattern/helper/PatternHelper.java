/*
 * Static helpers for pattern (skin) apps. Installed pattern apps are found by querying activities
 * that answer the "com.nd.android.pandahome.hd.pattern" action, and the same query builds an
 * explicit launch intent for one of them. A pattern's title and description are read by name from
 * the pattern package's own resources. Two shared static maps tie package names and the
 * "hd_pattern_more" key to built-in label and icon resources. Each map is filled on the first call
 * to its getter. The download directory is created on demand whenever its path is requested.
 */
package com.nd.hilauncherdev.myshop.pattern.helper;

import com.nd.android.pandahome.hd.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myshop.pattern.PatternInfo;
import com.nd.hilauncherdev.myshop.pattern.PatternLocation;
import com.nd.hilauncherdev.myshop.pattern.PatternSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatternHelper {

	/**
	 * The path ends with a slash, so callers append a file name directly, for example packageName
	 * + ".apk".
	 */
	private static final String PATTERN_DOWNLOAD_DIR = ThemeStorage.BASE_DIR + "/pattern_download/";

	public static int getLabelResId(String packageName){
		// The map stays null until the first call and is then filled once with the two known keys.
		if (labelResIds == null){
			labelResIds = new HashMap();
			labelResIds.put("com.nd.android.pandahome.hd.child", R.string.pattern_child);
			labelResIds.put("hd_pattern_more", R.string.pattern_more);
		}
		// A null or empty name returns -1 without a lookup.
		if (TextUtils.isEmpty(packageName)){
			return -1;
		}
		return (Integer) labelResIds.get(packageName);
	}
	
    public static int getIconResId(String packageName) {
    	if (iconResIds == null){
    		iconResIds = new HashMap();
    		iconResIds.put("com.nd.android.pandahome.hd.child", R.drawable.pattern_icon_child);
    		iconResIds.put("hd_pattern_more", R.drawable.pattern_icon_morechild);
    	}
    	if (TextUtils.isEmpty(packageName)){
    		return -1;
    	}
    	return (Integer) iconResIds.get(packageName);
    }
	
    /**
     * Built-in icon resource ids, keyed by package name or the "hd_pattern_more" key, and filled
     * by getIconResId.
     */
    @SuppressWarnings("rawtypes")
	public static Map iconResIds;
    
    /**
     * Built-in label resource ids with the same keys, filled by getLabelResId.
     */
    @SuppressWarnings("rawtypes")
	public static Map labelResIds;
    
    
	public static PatternInfo createMorePattern(){
		PatternInfo morePattern = new PatternInfo();
		// The "more" entry uses the same key that the label and icon maps hold, so both getters
		// resolve its resources.
		morePattern.resId = "hd_pattern_more";
		morePattern.packageName = "hd_pattern_more";
		return morePattern;
	}
	
	/**
	 * 通过包装意图检查对应包名的皮肤是否已经安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPatternInstalled(Context context,String packageName){
		List<String> packages = getPatternPackages(context);
		// getPatternPackages returns null rather than an empty list when nothing matches, so both
		// cases are checked.
		if (packages == null || packages.size() == 0){
			return false;
		}
		for (int i=0;i<packages.size();i++){
			String currentName = packages.get(i);
			if (currentName != null && currentName.equals(packageName)){
				return true;
			}
		}
		return false;
	}
	
	
    /**
     * 获取包名代码列表
     * @param context
     * @return
     */
	public static List<String> getPatternPackages(Context context){
		// Every activity that declares this action counts as a pattern app; a package with two
		// such activities is listed twice.
		Intent intent = new Intent("com.nd.android.pandahome.hd.pattern");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        if (list != null && list.size() > 0) {
        	List<String> packages = new ArrayList<String>();
            for (ResolveInfo resolveInfo : list) {
                packages.add(resolveInfo.activityInfo.packageName);
            }
            return packages;
        }
        return null;
	}

    
    /**
     * 启动某个类型皮肤
     *
     * @param context
     * @param packageName
     * @return
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        // Scans the same activity set as getPatternPackages; the first activity whose package
        // equals the given name is chosen.
        Intent intent = new Intent("com.nd.android.pandahome.hd.pattern");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        if (list != null && list.size() > 0) {
            for (ResolveInfo resolveInfo : list) {
                ActivityInfo info = resolveInfo.activityInfo;
                if (info.packageName.equals(packageName)) {
                    ComponentName target = new ComponentName(info.applicationInfo.packageName,
                            info.name);
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setComponent(target);
                    // NEW_TASK allows starting the intent from a non-Activity context, and
                    // RESET_TASK_IF_NEEDED brings an existing task of that app to its root state.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    return launchIntent;
                }
            }
        }
        // Returns null when no matching activity exists.
        return null;
    }

    /**
     * @return 皮肤下载路径
     */
    public static final String getDownloadDirectory() {
        String downloadDir = PATTERN_DOWNLOAD_DIR;
        File downloadFile = new File(downloadDir);
        // Creation is also requested when the path exists but is a plain file; the path is
        // returned whether or not creation succeeded.
        if (!downloadFile.exists() || !downloadFile.isDirectory()) {
            FileUtil.createDir(downloadDir);
        }
        return downloadDir;
    }

    /**
     * 获取当前是否加载过广告包
     *
     * @param ctx
     * @return
     */
    public static boolean hasLaunchedFlag(Context ctx) {

    	// Skips the content-provider query when the providing package is not installed.
    	if(!AppLauncherUtils.isPackageInstalled(ctx, "com.nd.android.pandahome.hd.child")){
    		return false;
    	}
    	
        Uri uri = Uri.parse("content://com.nd.android.pandahome.hd.child/flag?notify=false");
        Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        // This default stays when the cursor is null, empty or cannot move to its first row.
        String result = "false"; // 默认为没有加载过
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the "isLaunch"
                    // column is absent.
                    result = cursor.getString(cursor.getColumnIndexOrThrow("isLaunch"));
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        // Any stored value other than the exact text "false" counts as launched, for example
        // "true" or "1".
        return !result.equals("false");
    }

    /**
     * 将已安装的皮肤加载出来
     *
     * @param context
     * @return
     */
    public static PatternInfo loadPatternFromPackage(Context context, String packageName) {
        try {
            // A package that is not installed yields null.
            if (AppLauncherUtils.isPackageInstalled(context, packageName)) {
                String patternPackageName = packageName;
                PatternInfo patternViewInfo = new PatternInfo();
                patternViewInfo.resId = patternPackageName;
                patternViewInfo.type = PatternLocation.LOCAL;
                patternViewInfo.source = PatternSource.APK_BASE;
                patternViewInfo.packageName = patternPackageName;

                // A context for the other package gives access to its resources, so string ids can
                // be looked up by name inside that package.
                Context patternContext = context.createPackageContext(patternPackageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
                Resources res = patternContext.getResources();

                // A missing name makes getIdentifier return 0, and getString then throws
                // Resources.NotFoundException, which the catch below does not handle.
                patternViewInfo.title = res.getString(res.getIdentifier("app_name", "string",
                        patternPackageName));
                patternViewInfo.description = res.getString(res.getIdentifier("pattern_describe",
                        "string", patternPackageName));
                return patternViewInfo;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when the package cannot be resolved at context creation; the error is logged
            // and the method falls through to null.
            Logger.errorWithThrowable("PatternHelper", "loadPatternIdFromPackage exception-->", e);
        }

        return null;
    }

}
