/*
 * Dispatches theme requests carried in an intent's "from" extra and installs themes for given
 * packages. The prefix of the extra picks the case: "pandatheme:" applies a theme on a background
 * task, "aptpath:" asks the user before installing from an apk file, and "apttheme:" asks before
 * applying an installed theme. installThemeForPackage matches a package name against activities
 * that answer the theme intent and installs the match in the background.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

import java.io.File;
import java.util.List;

public class ThemeIntentHandler {

	public static void handleThemeIntent(final Launcher mLauncher, Intent intent){

		if(mLauncher==null||intent==null) return;
		final Context mContext = ThemeStorage.getContext();
		if (mContext==null) return;
		
		// A null or empty extra leaves the intent unhandled.
		String action = intent.getStringExtra("from");
		if (StringUtils.isEmpty(action)) return ;
		
		// indexOf == 0 tests for the prefix; for example, "pandatheme:abc" gives the theme id
		// "abc".
		if (action.indexOf("pandatheme:") == 0){
			final String themeId = action.substring("pandatheme:".length());
			ThreadUtils.execute(new ThemeApplyTask(mContext, themeId));
		} else if(action.indexOf("aptpath:") == 0){
			final String apkPath = action.substring("aptpath:".length());
	  		final String serverThemeID = intent.getStringExtra("serverThemeID");
			// The dialog is offered only when the apk file exists on disk.
			if( new File(apkPath).exists()){
				new MessageDialog(mLauncher , mLauncher.getResources().getString(R.string.theme_apply_title), mLauncher.getResources().getString(R.string.theme_apply_message),new AptThemeInstallClickListener(apkPath, serverThemeID, mContext), null);
			}
		} else if(action.indexOf("apttheme:") == 0){
			// Underscores stand for spaces in the id, so "apttheme:My_Theme" gives "My Theme".
			final String themeId = action.substring("apttheme:".length()).replace("_", " ");
			if(ThemeFileUtil.isThemeInstalled(mContext, themeId)){
				new MessageDialog(mLauncher , mLauncher.getResources().getString(R.string.theme_apply_title), mLauncher.getResources().getString(R.string.theme_apply_message),new ThemeApplyClickListener(mContext, themeId), null);
			}
		}
	}
	
	public static void installThemeForPackage(String packageName)
	{
		final Context context = ThemeStorage.getContext();
		Intent aptIntent = new Intent("com.nd.android.pandahome.theme");
		
		// Only packages with an activity for the com.nd.android.pandahome.theme action count. The
		// first match starts one install and the loop stops.
		List<ResolveInfo> aptPlugins = context.getPackageManager().queryIntentActivities(aptIntent, 0);
		for (ResolveInfo r : aptPlugins)
		{
			final String themeId = r.activityInfo.packageName;
			if (packageName.equals(themeId)) {
				ThreadUtils.execute(new ThemeInstallTask(context, themeId));
				break;
			}
		}
	}
	
}
