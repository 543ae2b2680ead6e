/*
 * Holds one theme's metadata, its key/value config map and a lazily built ThemeResourceLoader for
 * images. The two-argument constructor copies a saved record read through ThemeFileUtil, and
 * install writes this object back through ThemeFileUtil.saveTheme. File paths join
 * ThemeStorage.THEMES_DIR with the relative path field.
 */
package com.nd.hilauncherdev.theme.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

import java.io.File;
import java.util.HashMap;

/**
 * 一个主题的信息：由主题包的 panda_theme.xml 读出，或从主题数据库读出
 */
public class AptThemeInfo {
    /** 系统默认主题 */
    public static final int TYPE_DEFAULT = 0;
    /** 解压在主题目录中的主题 */
    public static final int TYPE_APT = 1;
    /** 以APK安装的主题 */
    public static final int TYPE_APK = 2;

    private final Context context;
    private String id;
    private String themeId;
    private String name;
    private String enName;
    private String description;
    private String version;
    /**
     * Defaults to "-1", which the scene query treats as an ordinary theme.
     */
    private String sceneId = "-1";
    private String path;
    /**
     * Defaults to a directory theme.
     */
    private int type = TYPE_APT;
    private final HashMap<String, String> configMap = new HashMap<String, String>();
    private ThemeResourceLoader resourceLoader;

    public AptThemeInfo(Context context) {
        this.context = context;
    }

    /**
     * 按主题ID读出已安装的主题；主题不存在时只有ID
     */
    public AptThemeInfo(Context context, String themeId) {
        this(context);
        AptThemeInfo saved = ThemeFileUtil.getAptTheme(themeId);
        // For an unknown id, both id fields take the given id and everything else keeps its
        // default; for example, the type stays TYPE_APT.
        if (saved == null) {
            setId(themeId);
            setThemeId(themeId);
            return;
        }
        id = saved.id;
        this.themeId = saved.themeId;
        name = saved.name;
        enName = saved.enName;
        description = saved.description;
        version = saved.version;
        sceneId = saved.sceneId;
        path = saved.path;
        type = saved.type;
        // Copies the entries rather than sharing the saved map; the resource loader is not copied
        // and is built on first use.
        configMap.putAll(saved.configMap);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Returns id, the same value as getId.
     */
    public String getThemeName() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getDisplayNameCn() {
        // Falls back to the other name, so only a theme with neither name returns null.
        return name != null ? name : enName;
    }

    public String getDisplayNameEn() {
        return enName != null ? enName : name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * @return 主题目录名，以"/"结尾
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HashMap<String, String> getConfigMap() {
        return configMap;
    }

    /**
     * @return 主题目录的完整路径
     */
    public String getFilePath() {
        // A null path yields THEMES_DIR itself.
        return ThemeStorage.THEMES_DIR + (path == null ? "" : path);
    }

    /**
     * @return 主题包中的壁纸 wallpaper.b，没有时为第一张 wallpaper*.b，都没有时为null
     */
    public String getWallpaperPath() {
        // Relies on path ending in "/" so that "res/drawable" lands inside the theme directory,
        // e.g. "abc/res/drawable".
        File dir = new File(getFilePath() + "res/drawable");
        File wallpaper = new File(dir, "wallpaper.b");
        if (wallpaper.exists()) {
            return wallpaper.getAbsolutePath();
        }
        // listFiles returns null when the directory is missing; otherwise the first matching name
        // wins, in whatever order the file system lists them.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("wallpaper") && file.getName().endsWith(".b")) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public ThemeResourceLoader getResourceLoader() {
        // Built on the first call and reused afterwards.
        if (resourceLoader == null) {
            resourceLoader = new ThemeResourceLoader(context, this);
        }
        return resourceLoader;
    }

    public Drawable getThemeDrawable(String resName) {
        // false means there is no fallback to the launcher's built-in drawable of the same name.
        return getResourceLoader().findThemeDrawable(resName, false);
    }

    public Drawable getIconDrawable(String key) {
        // The key is an app icon key of the form package|class, looked up without fallback.
        return getResourceLoader().getIcon(key, false);
    }

    /**
     * 把主题记录到主题数据库
     */
    public void install() {
        // Saving replaces any record with the same id, its config entries included.
        ThemeFileUtil.saveTheme(this);
    }
}
