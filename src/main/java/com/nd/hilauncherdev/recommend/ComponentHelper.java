/*
 * Static helpers that decide how a recommended launcher component is treated: whether it can be
 * removed, what removing it does, and which icon it shows. Each method first consults
 * RecommendWrapper's configured recommendations. Removal then falls through the current scene, an
 * applied theme and finally RecommendAppManager's built-in list.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

public class ComponentHelper {

	public static boolean isRemovable(Context context, ComponentName componentName) {
		
		if (context == null || componentName == null) {
			return false;
		}
		
		if (StringUtils.isEmpty(componentName.getPackageName())) {
			return false;
		}
		
		// 指定的推荐应用
		if (RecommendWrapper.getInstance().findRecommend(context, componentName) != null) {
			return true;
		}
		
		if (!RecommendAppManager.getInstance().isRecommendedPackage(componentName.getPackageName())) {
			return false;
		}
		
		// 尚未安装则允许删除
		if (!AppLauncherUtils.isPackageInstalled(context, componentName.getPackageName())) {
			return true;
		}
		
		return false;
    }
	
	public static void removeComponent(Context context, ComponentName componentName) {		
		
		// 指定的推荐源
		RecommendMeta item = RecommendWrapper.getInstance().findRecommend(context, componentName);
		if (item != null) {
			RecommendWrapper.getInstance().installRecommend(context, item);
			return;
		}

		// Only the first matching branch runs, so a scene recommendation takes precedence over the
		// theme and built-in dialogs; if nothing matches, the call does nothing.
		Scene currentScene = SceneManager.getInstance(context).getCurrentScene();
		if (currentScene != null && currentScene.findRecommend(componentName) != null)
			SceneManager.showDownloadDialog(context, currentScene.findRecommend(componentName));
		else if(ThemeFileUtil.getInstance().isThemeApplied()){
			RecommendManager.getInstance().showInstallDialog(context, componentName.getPackageName());
		} else if (RecommendAppManager.getInstance().isRecommendedPackage(componentName.getPackageName())) {
			RecommendAppManager.getInstance().onAppSelected(context, componentName.getPackageName());
		}		
    }
	
	public static Bitmap getComponentIcon(Context context, ComponentName componentName) {
		
		// A null component still needs a non-null context, because the context supplies the
		// resources for the default icon.
		if (componentName == null) {
			return BitmapUtils.getDefaultAppIcon(context.getResources());
		}
				
		// Icon lookup order is RecommendManager's loaded icon, then the configured
		// recommendation's icon, then RecommendAppManager, which returns the default app icon when
		// no entry matches.
		Bitmap icon = RecommendManager.loadIcon(componentName.getPackageName());
		if (icon != null) {
			return icon;
		}
		
		// 先按recommend源中找
		RecommendMeta item = RecommendWrapper.getInstance().findRecommend(context, componentName);
		icon = RecommendWrapper.getInstance().loadIcon(context, item);
		if (icon != null) {
			return icon;
		}
				
		// 再按默认推荐应用查找
		icon = RecommendAppManager.getInstance().getAppIcon(componentName, context.getResources());
		return icon;
	}
}
