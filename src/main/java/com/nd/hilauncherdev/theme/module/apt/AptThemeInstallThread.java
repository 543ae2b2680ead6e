/*
 * Installs theme packages that are on the device but not yet recorded as themes. run finds every
 * app with an activity for the theme intent action, collects each package once and hands the list
 * to startInstall. For each package, startInstall builds an AptThemeInfo, saves it, then prepares
 * and imports that theme's resources. All of this runs on the calling thread.
 */
package com.nd.hilauncherdev.theme.module.apt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.helper.OldThemeImporter;
import com.nd.hilauncherdev.theme.util.ThemeFileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 安装以APK发布的主题：主题包响应 com.nd.android.pandahome.theme 动作，安装后记录到主题数据库，
 * 其缩略图、锁屏背景和天气包取到本地
 */
public class AptThemeInstallThread extends Thread {

    /**
     * 安装手机上尚未安装的APK主题
     */
    @Override
    public void run() {
        Context context = ThemeStorage.getContext();
        if (context == null) {
            // Nothing can be queried without the shared context, so the whole scan is skipped.
            return;
        }
        List<String> themeIds = new ArrayList<String>();
        List<ResolveInfo> themes = context.getPackageManager().queryIntentActivities(
                new Intent("com.nd.android.pandahome.theme"), 0);
        for (ResolveInfo info : themes) {
            String packageName = info.activityInfo.packageName;
            // One package may declare several matching activities; the contains check keeps each
            // package only once.
            if (!themeIds.contains(packageName) && !ThemeFileUtil.isThemeInstalled(context, packageName)) {
                themeIds.add(packageName);
            }
        }
        startInstall(context, themeIds, AptThemeInfo.TYPE_APK);
    }

    /**
     * 在当前线程安装主题包
     *
     * @param themeIds 主题包名
     * @param type 主题类型，APK主题为2
     */
    public static void startInstall(Context context, List<String> themeIds, int type) {
        PackageManager pm = context.getPackageManager();
        for (String themeId : themeIds) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(themeId, 0);
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Falls back to the package name when there is no application info, so the theme
                // always has a name.
                String label = appInfo == null ? themeId : String.valueOf(pm.getApplicationLabel(appInfo));
                AptThemeInfo theme = new AptThemeInfo(context);
                theme.setId(themeId);
                theme.setThemeId(themeId);
                theme.setName(label);
                theme.setEnName(label);
                theme.setVersion(String.valueOf(packageInfo.versionCode));
                // The trailing "/" follows the directory-name convention used for theme paths.
                theme.setPath(themeId + "/");
                theme.setType(type);
                theme.install();
                ThemeFileHelper.prepareThemeResources(context, themeId);
                OldThemeImporter.importThemeResources(context, themeId);
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed between the scan and this lookup is skipped, and the loop goes
                // on with the remaining ids.
                e.printStackTrace();
            }
        }
    }
}
