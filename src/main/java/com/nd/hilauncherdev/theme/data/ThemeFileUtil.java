/*
 * Keeps the record of installed themes in ThemeDatabase, plus one instance that stands for the
 * applied theme. Static methods read, write and delete rows in the Theme and KeyConfig tables,
 * while CurrentThemeInfo holds the applied theme. getInstance builds the instance from the saved
 * current theme id, and reload or saveThemeData refresh it, so getDrawable and getText always read
 * from the loaded AptThemeInfo. checkThemeFiles registers a theme already unpacked in its
 * directory. removeThemeRecord deletes the theme's rows, its directory and its thumbnail.
 */
package com.nd.hilauncherdev.theme.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ErrorCodeException;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.settings.IconMask.IconMaskInfo;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.loader.ThemeLoader;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题文件与主题记录：静态方法管理已安装的主题，实例为当前应用的主题，提供其图片和文字配置
 */
public class ThemeFileUtil {

    private static ThemeFileUtil instance;

    /**
     * Never null: loadCurrentTheme falls back to the default theme "0", which getAptTheme always
     * builds.
     */
    private AptThemeInfo currentTheme;
    /**
     * False while the theme was loaded without a Context; the first getInstance call that finds a
     * Context re-reads the theme once.
     */
    private boolean loadedWithContext;

    private ThemeFileUtil(AptThemeInfo currentTheme) {
        this.currentTheme = currentTheme;
    }

    /**
     * @return 当前主题，首次调用时按保存的当前主题ID读出；桌面尚无 Context 时先用默认主题，有了再读出
     */
    public static synchronized ThemeFileUtil getInstance() {
        // Trace: a first call made before a Context exists gets the default theme with null names.
        // A later call that has a Context reloads the saved theme and sets the flag, so further
        // calls return the cached theme.
        if (instance == null) {
            instance = new ThemeFileUtil(loadCurrentTheme());
        } else if (!instance.loadedWithContext && PandaPaths.getContext() != null) {
            instance.currentTheme = loadCurrentTheme();
        }
        instance.loadedWithContext = PandaPaths.getContext() != null;
        return instance;
    }

    private static AptThemeInfo loadCurrentTheme() {
        Context context = PandaPaths.getContext();
        // Without a Context the saved id cannot be read, so the default "0" is used.
        String themeId = context == null ? "0" : ThemeUtils.getCurrentThemeId(context);
        AptThemeInfo theme = getAptTheme(themeId);
        // A saved id whose record is gone, for example after removal, also falls back to the
        // default.
        return theme != null ? theme : getAptTheme("0");
    }

    /**
     * 重新读出当前主题
     */
    public static synchronized ThemeFileUtil reload() {
        // getInstance may already reload once if a Context has just appeared; this line reloads
        // again, so the caller always gets a fresh read.
        getInstance().currentTheme = loadCurrentTheme();
        return instance;
    }

    public AptThemeInfo getThemeInfo() {
        return currentTheme;
    }

    public String getCurrentThemeId() {
        return currentTheme.getId();
    }

    public boolean isThemeApplied() {
        return currentTheme.getType() != AptThemeInfo.TYPE_DEFAULT;
    }

    public ThemeResourceLoader getThemeResources() {
        return currentTheme.getResourceLoader();
    }

    /**
     * @return 当前主题的图片；应用图标的键"包名|类名"取主题中的图标；主题没有时取桌面自带的同名图片，也没有时为null
     */
    public Drawable getDrawable(String name) {
        // A '|' after the first character marks an icon key: "com.a|com.a.Main" goes to getIcon,
        // while "|x" or "wallpaper" go to findThemeDrawable; both allow the built-in fallback.
        if (name != null && name.indexOf('|') > 0) {
            return getDrawable(name, true, true);
        }
        return getDrawable(name, true, false);
    }

    /**
     * @param useDefault 主题没有该图片时是否取桌面自带的同名图片
     * @param icon name 是否为应用图标的键"包名|类名"
     */
    public Drawable getDrawable(String name, boolean useDefault, boolean icon) {
        ThemeResourceLoader loader = getThemeResources();
        return icon ? loader.getIcon(name, useDefault) : loader.findThemeDrawable(name, useDefault);
    }

    /**
     * @return 当前主题的文字配置，如 text_color
     */
    public String getText(String name) {
        // Returns null when the theme has no such key.
        return currentTheme.getConfigMap().get(name);
    }

    /**
     * @return 当前主题作为图标遮罩时的名称
     */
    public String getMask() {
        // In a Chinese locale the Chinese name comes first, otherwise the English one; each falls
        // back to the other.
        return TelephoneUtil.isChineseLocale(PandaPaths.getContext()) ? currentTheme.getDisplayNameCn() : currentTheme.getDisplayNameEn();
    }

    public String getDefaultMask() {
        // Needs PandaPaths to hold a Context.
        return PandaPaths.getContext().getString(R.string.theme_default_theme);
    }

    public static AptThemeInfo getCurrentTheme() {
        return getInstance().getThemeInfo();
    }

    /**
     * @return 已安装的主题，"0"为系统默认主题；没有时为null
     */
    public static AptThemeInfo getAptTheme(String themeId) {
        Context context = PandaPaths.getContext();
        // The default theme has no database row; it is built in memory, even without a Context, in
        // which case its names stay null.
        if ("0".equals(themeId)) {
            AptThemeInfo theme = new AptThemeInfo(context);
            theme.setId("0");
            theme.setThemeId("0");
            if (context != null) {
                theme.setName(context.getString(R.string.theme_default_theme));
                theme.setEnName(context.getString(R.string.theme_default_theme));
            }
            theme.setType(AptThemeInfo.TYPE_DEFAULT);
            return theme;
        }
        // Checked after the "0" case, so the default theme never needs a Context or the database.
        if (themeId == null || context == null) {
            return null;
        }
        ThemeDatabase db = new ThemeDatabase(context);
        Cursor cursor = null;
        try {
            // Two queries share one cursor variable: the first cursor is closed before the second
            // is assigned, and finally closes the second.
            cursor = db.rawQuery("select * from Theme where ID=?", new String[]{themeId});
            if (!cursor.moveToFirst()) {
                return null;
            }
            AptThemeInfo theme = new AptThemeInfo(context);
            theme.setId(cursor.getString(cursor.getColumnIndex("ID")));
            theme.setThemeId(cursor.getString(cursor.getColumnIndex("ID_FLAG")));
            theme.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            theme.setEnName(cursor.getString(cursor.getColumnIndex("EN_NAME")));
            theme.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
            theme.setVersion(cursor.getString(cursor.getColumnIndex("VERSION")));
            theme.setPath(cursor.getString(cursor.getColumnIndex("PATH")));
            theme.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
            theme.setSceneId(cursor.getString(cursor.getColumnIndex("SCENE_ID")));
            cursor.close();
            // Config rows are keyed by the theme's ID column, the same value that was passed in.
            cursor = db.rawQuery("select KEY, VALUE from KeyConfig where ThemeID=?", new String[]{themeId});
            while (cursor.moveToNext()) {
                theme.getConfigMap().put(cursor.getString(0), cursor.getString(1));
            }
            return theme;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * 记录已安装的主题及其配置项，同ID的旧记录被替换
     */
    public static void saveTheme(AptThemeInfo theme) {
        ThemeDatabase db = new ThemeDatabase(PandaPaths.getContext());
        try {
            ContentValues values = new ContentValues();
            values.put("ID", theme.getId());
            values.put("ID_FLAG", theme.getThemeId());
            values.put("NAME", theme.getName());
            values.put("EN_NAME", theme.getEnName());
            values.put("DESCRIPTION", theme.getDescription());
            values.put("VERSION", theme.getVersion());
            values.put("PATH", theme.getPath());
            values.put("TYPE", theme.getType());
            values.put("SCENE_ID", theme.getSceneId());
            // Set on every save, so saving an installed theme again moves it to the end of the
            // install-ordered lists.
            values.put("INSTALL_TIME", System.currentTimeMillis());
            db.replace("Theme", values);
            // Old config rows are deleted first, so keys no longer in the map do not survive the
            // save.
            db.deleteRows("KeyConfig", "ThemeID=?", new String[]{theme.getId()});
            for (String key : theme.getConfigMap().keySet()) {
                ContentValues config = new ContentValues();
                config.put("ThemeID", theme.getId());
                config.put("KEY", key);
                config.put("VALUE", theme.getConfigMap().get(key));
                db.replace("KeyConfig", config);
            }
        } finally {
            db.close();
        }
    }

    /**
     * 记录当前应用的主题，并重新读出当前主题
     */
    public static void saveThemeData(ThemeDatabase db, String themeId) {
        // Emptied first, so the table only ever holds the one theme just applied.
        db.deleteRows("CurrentThemeInfo", null, null);
        AptThemeInfo theme = getAptTheme(themeId);
        ContentValues values = new ContentValues();
        values.put("themeId", themeId);
        // An id with no record still gets a row, with a null PATH.
        values.put("PATH", theme == null ? null : theme.getPath());
        values.put("APPLY_TIME", System.currentTimeMillis());
        db.replace("CurrentThemeInfo", values);
        // reload reads the id back through ThemeUtils.getCurrentThemeId, not from this row
        // directly.
        reload();
    }

    /**
     * @return 某情景下的主题，按安装先后排列；情景ID为"-1"时是普通主题
     */
    public static List<ThemeInfo> getThemesInScene(String sceneId) {
        // ifnull treats rows with no SCENE_ID as "-1", and a null argument also becomes "-1", so
        // ordinary themes match either way.
        return queryThemes("select * from Theme where ifnull(SCENE_ID, '-1')=? order by INSTALL_TIME",
                new String[]{sceneId == null ? "-1" : sceneId});
    }

    /**
     * @return 所有已安装的主题，按安装先后排列
     */
    public static List<ThemeInfo> getAllThemes() {
        return queryThemes("select * from Theme order by INSTALL_TIME", null);
    }

    private static List<ThemeInfo> queryThemes(String sql, String[] args) {
        List<ThemeInfo> themes = new ArrayList<ThemeInfo>();
        Context context = PandaPaths.getContext();
        // Without a Context there is no database to open, so the list comes back empty rather than
        // null.
        if (context == null) {
            return themes;
        }
        ThemeDatabase db = new ThemeDatabase(context);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                ThemeInfo theme = new ThemeInfo();
                theme.id = cursor.getString(cursor.getColumnIndex("ID"));
                theme.name = cursor.getString(cursor.getColumnIndex("NAME"));
                theme.enName = cursor.getString(cursor.getColumnIndex("EN_NAME"));
                theme.path = cursor.getString(cursor.getColumnIndex("PATH"));
                // Only TYPE_APK maps to ThemeInfo.TYPE_APK; the default and directory types both
                // become TYPE_DIRECTORY.
                theme.type = cursor.getInt(cursor.getColumnIndex("TYPE")) == AptThemeInfo.TYPE_APK ? ThemeInfo.TYPE_APK
                        : ThemeInfo.TYPE_DIRECTORY;
                // Each missing name takes the other, so a theme with only an English name shows it
                // in both fields.
                if (theme.name == null) {
                    theme.name = theme.enName;
                }
                if (theme.enName == null) {
                    theme.enName = theme.name;
                }
                themes.add(theme);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return themes;
    }

    /**
     * @return 带图标遮罩的已安装主题
     */
    public static List<IconMaskInfo> getAllThemeInfos() {
        List<IconMaskInfo> result = new ArrayList<IconMaskInfo>();
        for (ThemeInfo info : getAllThemes()) {
            // Each theme is read again through getAptTheme, which opens the database once per
            // theme, to get its resource loader.
            AptThemeInfo theme = getAptTheme(info.id);
            // Either mask image qualifies; a theme with neither is left out.
            if (theme != null && (theme.getThemeDrawable("panda_icon_background_mask") != null
                    || theme.getThemeDrawable("panda_icon_cut_mask") != null)) {
                result.add(new IconMaskInfo(theme));
            }
        }
        return result;
    }

    /**
     * 主题是否已安装；name 可为主题ID，或主题目录名（空格写作"_"）
     */
    public static boolean isThemeInstalled(Context context, String name) {
        if (name == null) {
            return false;
        }
        // The default theme counts as installed without a database query.
        if ("0".equals(name)) {
            return true;
        }
        ThemeDatabase db = new ThemeDatabase(context);
        Cursor cursor = null;
        try {
            // Matches three forms of one name: "My_Theme" finds the ID "My_Theme", the ID "My
            // Theme", or the PATH "My_Theme/".
            cursor = db.rawQuery("select ID from Theme where ID=? or ID=? or PATH=?",
                    new String[]{name, name.replace("_", " "), name + "/"});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * 检查解压在主题目录中的主题并记录到主题数据库
     *
     * @param themePath 主题目录的完整路径，以"/"结尾
     * @return [0]为错误信息，成功时为空串；[1]为主题的版本号
     */
    public static String[] checkThemeFiles(Context context, String themePath) {
        // Starts as two empty strings, so a failure leaves the version "" and a success leaves the
        // error "".
        String[] result = new String[]{"", ""};
        File themeDir = new File(themePath);
        // Without panda_theme.xml the directory is not treated as a theme, and nothing is
        // recorded.
        if (!new File(themeDir, "panda_theme.xml").exists()) {
            result[0] = context.getString(R.string.theme_file_invalid);
            return result;
        }
        try {
            AptThemeInfo theme = ThemeLoader.getInstance().loadFromFile(themeDir.getAbsolutePath() + "/panda_theme.xml");
            // Stored relative to THEMES_DIR: for ".../abc/", getName gives "abc", which is saved
            // as "abc/".
            theme.setPath(themeDir.getName() + "/");
            theme.setType(AptThemeInfo.TYPE_APT);
            theme.install();
            result[1] = theme.getVersion();
        } catch (ErrorCodeException e) {
            result[0] = context.getString(R.string.theme_file_invalid);
        }
        return result;
    }

    /**
     * 删除主题的记录、主题目录和缓存的缩略图
     */
    public static void removeThemeRecord(Context context, String themeId) {
        // The default theme "0" and a null id are never removed.
        if (themeId == null || "0".equals(themeId)) {
            return;
        }
        // Read before the rows are deleted, because the path is needed afterwards to find the
        // directory.
        AptThemeInfo theme = getAptTheme(themeId);
        ThemeDatabase db = new ThemeDatabase(context);
        try {
            db.deleteRows("Theme", "ID=?", new String[]{themeId});
            db.deleteRows("KeyConfig", "ThemeID=?", new String[]{themeId});
            // Also clears the applied-theme row if this theme was the one applied.
            db.deleteRows("CurrentThemeInfo", "themeId=?", new String[]{themeId});
        } finally {
            db.close();
        }
        // A path of "" or of one character such as "/" would point at THEMES_DIR itself, so only
        // longer paths are deleted.
        if (theme != null && theme.getPath() != null && theme.getPath().length() > 1) {
            FileUtil.deleteDirectory(ThemeStorage.THEMES_DIR + theme.getPath());
        }
        // Runs even when no record was found, so a leftover thumbnail is still removed.
        FileUtil.deleteFile(ThemeStorage.THUMBNAIL_DIR + themeId + ".b");
    }

    /**
     * 删除主题下载后留下的主题包文件
     */
    public static void deleteThemeFiles(String themeId) {
        if (themeId != null) {
            // Package files are named by theme id with the .apt extension under THEME_PACKAGE_DIR.
            FileUtil.deleteFile(PandaPaths.THEME_PACKAGE_DIR + "/" + themeId + ".apt");
        }
    }

    /**
     * 系统默认主题的初始化：建立主题所需的目录
     */
    public static void initDefaultTheme(Context context) {
        // Only creates the storage directories; no theme record is written.
        ThemeStorage.createDirectories();
    }
}
