/*
 * Static entry points for switching the launcher's theme and for reading resources of the applied
 * theme. Applying a theme follows one path: the id is saved to preferences and the theme database,
 * the icon mask and label color settings are updated, and the launcher model and folder bitmaps
 * are reloaded. Broadcasts then tell the UI, the icons, the theme list and, optionally, other apps
 * about the change. The dialog variants only wrap that path in click listeners. Name and id-prefix
 * lookups query the Theme table, and the resource getters delegate to the ThemeFileUtil singleton.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.datamodel.ErrorCodeException;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.WallpaperHelper;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.recommend.RecommendManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.module.apt.AptThemeInstallThread;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.theme.loader.ThemeLoader;

import java.io.File;
import java.util.Timer;

public class ThemeManager {

    /**
     * 是否正在应用主题
     */
    public static boolean isApplyingThemeWithWaitDialog = false;

    /**
     * Values for the type argument of loadThemeResource: foreground sets an ImageView's image, and
     * background sets the view's background.
     */
    public static final int THEME_ITEM_FOREGROUND = 0;
    public static final int THEME_ITEM_BACKGROUND = 1;

    public static synchronized void applyThemeNoWallpaperWithWaitDialog(Context c,
            String themeId, boolean openLauncher) {
        // A null context returns before any dialog is built.
        if (c == null) {
            return;
        }
        // The dialog gets two listeners: one applies the theme without wallpaper but with theme
        // info, and the other starts the Launcher only if openLauncher is true.
        new MessageDialog(c, c.getResources().getString(R.string.theme_apply_title),
                c.getResources().getString(R.string.theme_apply_message), new ThemeApplyClickListener(c, themeId), new LauncherOpenClickListener(openLauncher,c));


    }

    /**
     * Overload that passes false for isapplyUnpackageTheme; that value only becomes the applyScene
     * extra of the refresh-UI broadcast.
     */
    public static synchronized void applyThemeWithOutWaitDialog(final Context c, final String themeId, boolean isapplywallpaper, boolean showThemeInfo, boolean openLauncher) {
        applyThemeWithOutWaitDialog(c,themeId,isapplywallpaper,showThemeInfo,openLauncher,false);
    }

    /**
     * 应用主题，无等待框
     */
    public static synchronized void applyThemeWithOutWaitDialog(final Context c, final String themeId, boolean isapplywallpaper, boolean showThemeInfo, boolean openLauncher,  boolean isapplyUnpackageTheme) {

        // The flag is raised for the whole apply sequence and lowered at its end; the apply
        // methods are static synchronized, so only one of them runs at a time.
        isApplyingThemeWithWaitDialog = true;

        // 保存当前主题id
        ThemeUtils.saveCurrentThemeId(c, themeId);
        // The id goes to preferences first, then the theme data is written through a ThemeDatabase
        // that is opened and closed around that single save.
        ThemeDatabase themeDB = new ThemeDatabase(c);
        // 保存当前主题数据到数据库
        ThemeFileUtil.saveThemeData(themeDB, themeId);
        themeDB.close();

        ThemeFileUtil.deleteThemeFiles(themeId);

        // 处理主题推荐
        RecommendManager.getInstance().showItems(c, themeId);

        // 处理图标遮罩
        if (ThemeFileUtil.getInstance().isThemeApplied()) {
            // When ThemeFileUtil reports a theme as applied, its own mask is stored under this id;
            // otherwise the default mask is stored.
            PersonalSettings.getInstance().setMask(themeId, ThemeFileUtil.getInstance().getMask());
        } else {
            PersonalSettings.getInstance().setMask(themeId, ThemeFileUtil.getInstance().getDefaultMask());
        }
        // 处理图标遮罩开关
        final boolean hasIconMask = !("0".equals(themeId));
        // Only id "0", the same id getOldThemeId falls back to, turns the icon mask switch off;
        // any other id, such as "abc", turns it on.
        PersonalSettings.getInstance().setIconMaskSwitch(c, hasIconMask);

        // 保存图标字体颜色
        PersonalSettings.getInstance().setFontAppColor(getThemeIconTextColor());
        // 设置主题壁纸
        if (isapplywallpaper)
            WallpaperHelper.setWallpaperFromTheme(c, ThemeFileUtil.getInstance().getThemeInfo().getWallpaperPath());

        // 重新加载数据
        ((LauncherApplication) c.getApplicationContext()).model.reload();

        // 重新加载文件夹遮罩和背景
        ResourceBitmapCache.getInstance().reloadFolderEncryptMask(c.getResources());
        // Folder backgrounds and encrypt masks, for both folder kinds, are reloaded from the
        // Resources after the launcher model reload.
        ResourceBitmapCache.getInstance().reloadFolderBackground(c.getResources());
        ResourceBitmapCache.getInstance().reloadAndroidFolderEncryptMask(c.getResources());
        ResourceBitmapCache.getInstance().reloadAndroidFolderBackground(c.getResources());

        // 刷新图标
        c.sendBroadcast(new Intent("com.nd.pandahome.internal.refresh.icon"));

        // 刷新界面
        Intent refreshUi = new Intent("nd.pandahome.internal.launcher.refreshUI");
        // applyScene passes isapplyUnpackageTheme on to the receivers of the refresh-UI broadcast.
        refreshUi.putExtra("applyScene", isapplyUnpackageTheme);
        c.sendBroadcast(refreshUi);

        // 发送当前主题信息广播
        if (showThemeInfo) {
            // A null package means the theme-info broadcast is not limited to one app.
            sendCurrentThemeInfoBroadcast(c, null);
        }

        Intent themelistIntent = new Intent("nd.panda.theme.list.refresh");//通知店刷新列表
        c.sendBroadcast(themelistIntent);

        // Same as LauncherOpenClickListener: the Launcher is started in a new task.
        if (openLauncher) {
            Intent intent = new Intent();
            intent.setClass(c, Launcher.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }
        isApplyingThemeWithWaitDialog = false;
    }

    /**
     * 显示应用主题对话框
     */
    public static synchronized void applyThemeWithWaitDialog(final Context c, final String themeId) {
        // The dialog gets two listeners: one applies the theme with wallpaper and theme info, and
        // the other always starts the Launcher.
        new MessageDialog(c, c.getResources().getString(R.string.theme_apply_title),
                c.getResources().getString(R.string.theme_apply_message), new ThemeApplyWithInfoClickListener(c, themeId), new LauncherStartClickListener(c));
    }

    /**
     * Each call starts a new AptThemeInstallThread, so the detection work runs off the caller's
     * thread.
     */
    public static void detectApkTheme() {
        new AptThemeInstallThread().start();
    }

    /*
     * 重新安装已经安装过的apk主题
     */
    public static synchronized void reInstallAptTheme(Context context, File themeFile) {
        try {
            ThemeLoader loader = ThemeLoader.getInstance();
            // The installed theme is looked up by the file's name alone, without its directory.
            AptThemeInfo aptThemeInfo = loader.loadInstalledTheme(themeFile.getName());
            String[] checkThemeFiles = ThemeFileUtil.checkThemeFiles(context, aptThemeInfo.getFilePath());
            String verCode = checkThemeFiles[1];
            // 版本不一致时
            if (!verCode.equals(aptThemeInfo.getVersion())) {
                aptThemeInfo.getType();
            }
        } catch (ErrorCodeException e) {
            // Load errors are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 获取已保存的主题ID
     */
    public static String getOldThemeId(Context context) {
        // Reads the "themeId" entry of the private "config" preferences and returns "0" when none
        // was saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("themeId", "0");
    }

    /*
     * 安装apk主题
     */
    public static synchronized String installAptTheme(String fileName) {
        // The result is element 0 of the file check when it is non-empty, the theme id when the
        // check is empty and the type is TYPE_APT, and null in every other case, including any
        // exception.
        AptThemeInfo aptThemeInfo = null;
        try {
            ThemeLoader loader = ThemeLoader.getInstance();
            // 导入主题文件
            aptThemeInfo = loader.importThemeZip(fileName);
            // The check runs on the imported theme's file path, using the application context from
            // ThemeStorage.
            String checkThemeFiles = ThemeFileUtil.checkThemeFiles(ThemeStorage.getAppContext(), aptThemeInfo.getFilePath())[0];
            if (checkThemeFiles == null || "".equals(checkThemeFiles)) {
                if (aptThemeInfo.getType() == AptThemeInfo.TYPE_APT) {
                    // Only type 1 themes report their id on success; other types fall through
                    // and return null.
                    return aptThemeInfo.getId();
                }
            } else {
                return checkThemeFiles;
            }
        } catch (ErrorCodeException e) {
            // An ErrorCodeException is logged with its message; any other exception is printed.
            // Both fall through to the null return.
            Logger.error("installAptTheme", e.getErrorMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过主题名字，获取主题ID
     */
    public static synchronized String getThemeIdByName(Context c, String themeName) {
        // Returns the ID of the first row whose NAME or EN_NAME equals themeName, or null when the
        // name is empty or no row matches.
        String result = null;
        if (!StringUtils.isEmpty(themeName)) {
            ThemeDatabase themeDB = new ThemeDatabase(c);
            // The name is passed through StringUtils.escapeQuote before it goes into both quoted
            // SQL literals.
            Cursor cursor = themeDB.query("select ID from Theme where NAME='" + StringUtils.escapeQuote(themeName) + "' or EN_NAME = '" + StringUtils.escapeQuote(themeName) + "'");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("ID"));
                }
            }
            cursor.close();
            themeDB.close();
        }
        return result;
    }

    /**
     * 判断是否存在ID或ID_FLAG以指定ID开头的主题
     */
    public static synchronized boolean isThemeIdLikeExist(Context c, String themeId) {
        boolean result;
        // Id "0" counts as existing without any database query.
        if ("0".equals(themeId)) {
            result = true;
        } else {
            result = false;
            ThemeDatabase themeDB = new ThemeDatabase(c);
            // The trailing % makes this a prefix match on ID or ID_FLAG; for example "abc" matches
            // a row with ID "abc123".
            Cursor cursor = themeDB.query("select ID from Theme where ID like '" + StringUtils.escapeQuote(themeId) + "%' or ID_FLAG like '" + StringUtils.escapeQuote(themeId) + "%'");
            if (cursor != null) {
                // True when at least one row matched.
                result = cursor.moveToFirst();
            }
            cursor.close();
            themeDB.close();
        }
        return result;
    }

    public static int getThemeIconTextColor() {
        // Defaults to opaque white when the theme has no text_color or Color.parseColor rejects
        // it; for example, "#FF0000" yields opaque red.
        int result = 0xFFFFFFFF;
        String colorStr = getThemeText("text_color");
        if (!StringUtils.isEmpty(colorStr)) {
            try {
                result = Color.parseColor(colorStr);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * 是否显示dock栏文字
     *
     * @return
     */
    public static boolean isThemeShowDockText() {
        boolean isshowdockText = true;
        // The default theme always shows dock text; for any other theme only the value "1" shows
        // it, while null, "0" or any other value hides it.
        if (!ThemeUtils.isDefaultTheme(ThemeStorage.getAppContext())) {
            String ret = getThemeText("show_dock_text");
            if (ret == null) {
                isshowdockText = false;
            } else if ("0".equals(ret)) {
                isshowdockText = false;
            } else if ("1".equals(ret)) {
                isshowdockText = true;
            } else {
                isshowdockText = false;
            }
        }
        return isshowdockText;
    }

    /**
     * 加载主题资源
     */
    public static void loadThemeResource(String key, View view, int type) {
        // A null drawable from the theme still replaces the current one, which clears the image or
        // background.
        Drawable drawable = getThemeDrawable(key);
        // Only an ImageView with the foreground type gets an image; any other view or type gets
        // the drawable as its background.
        if ((type == THEME_ITEM_FOREGROUND) && (view instanceof ImageView)) {
            // The old drawable's callback is cleared so it no longer points at this view after it
            // is replaced.
            Drawable lastDrawable = ((ImageView) view).getDrawable();
            if (lastDrawable != null)
                lastDrawable.setCallback(null);
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            Drawable lastDrawable = view.getBackground();
            if (lastDrawable != null)
                lastDrawable.setCallback(null);
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 加载应用的主题图标
     */
    public static Drawable getThemeAppIcon(String packageName) {
        // Icons are looked up by package name through the same ThemeFileUtil.getDrawable that
        // serves named theme images.
        ThemeFileUtil manager = ThemeFileUtil.getInstance();
        Drawable defaultApp = manager.getDrawable(packageName);
        return defaultApp;
    }

    /**
     * 加载主题图片
     */
    public static Drawable getThemeDrawable(String name) {
        ThemeFileUtil manager = ThemeFileUtil.getInstance();
        Drawable drawable = manager.getDrawable(name);
        return drawable;
    }

    /**
     * 加载主题文本
     */
    public static String getThemeText(String name) {
        // Text values such as text_color and show_dock_text come from the applied theme through
        // ThemeFileUtil.
        ThemeFileUtil manager = ThemeFileUtil.getInstance();
        String text = manager.getText(name);
        return text;
    }

    /**
     * 发送主题信息广播给主题应用
     */
    public static void sendCurrentThemeInfoBroadcast(Context c, String packageName) {
        //发广播，应用主题的信息
        String themeId = ThemeUtils.getCurrentThemeId(c);
        Intent sendIntent = new Intent();
        sendIntent.setAction("com.nd.android.pandahome.THEME_INFO");
        // Without packageName the broadcast goes to every matching receiver; with it, only that
        // package receives it.
        if (packageName != null) {
            sendIntent.setPackage(packageName);
        }
        // FLAG_INCLUDE_STOPPED_PACKAGES also delivers the broadcast to apps in the stopped state.
        sendIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendIntent.putExtra("themeid", themeId);
        // skinPath and widgetSkinPath replace spaces with underscores under themesDir; for
        // example, "my theme" gives themesDir + "my_theme" and themesDir + "my_theme/widget/".
        sendIntent.putExtra("skinPath", ThemeStorage.themesDir + (themeId != null ? themeId.replace(" ", "_") : ""));
        // weatherSkinPath instead replaces slashes with underscores and adds a trailing slash; for
        // example, "a/b" gives weatherSkinDir + "a_b/".
        sendIntent.putExtra("weatherSkinPath", ThemeStorage.weatherSkinDir + themeId.replace("/", "_") + "/");
        sendIntent.putExtra("widgetSkinPath", ThemeStorage.themesDir + (themeId != null ? themeId.replace(" ", "_") : "") + "/widget/");
        c.sendBroadcast(sendIntent);

        // The same intent object is reused: the "/NOID" part is removed and all four extras are
        // overwritten, so "abc/NOID" is resent as "abc".
        if (themeId != null && themeId.contains("/NOID")) {
            // 应用ID为noid的主题
            themeId = themeId.replace("/NOID", "");
            sendIntent.putExtra("themeid", themeId);
            sendIntent.putExtra("skinPath", ThemeStorage.themesDir + themeId.replace(" ", "_"));
            sendIntent.putExtra("weatherSkinPath", ThemeStorage.weatherSkinDir + themeId.replace("/", "_") + "/");
            sendIntent.putExtra("widgetSkinPath", ThemeStorage.themesDir + (themeId != null ? themeId.replace(" ", "_") : "") + "/widget/");
            //应用NOID主题时，第三方应用可能还没来得及注册监听，
            //所以过1.5s再发一次广播
            Timer timer = new Timer();
            // A new Timer is created for each such call, and the task sends the broadcast once
            // after 1500 ms.
            timer.schedule(new BroadcastSendTask(c, sendIntent), 1500);
        }
    }

}
