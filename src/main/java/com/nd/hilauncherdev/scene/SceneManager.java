/*
 * Loads, applies, installs, scans and deletes desktop scenes: layout packages that pair a theme
 * directory holding scene.xml (and optionally scene_cushion.xml) with rows in a SceneDatabase. A
 * single shared instance is built on the first getInstance call and restores the scene whose id is
 * saved in SettingsStore, where "-1" means no scene. Applying goes through applySceneById, which
 * calls changeScene to build the hole and cushion maps either from the XML (first use) or from
 * stored rows (later uses), then saves the id, applies the scene's theme and wallpaper and
 * restarts the app. Installing and scanning parse scene.xml with loadSceneFromDir and persist the
 * result with Scene.saveScene. Holes and cushions are always kept as nested maps keyed first by
 * container or cushion type and then by screen number, each ending in a list.
 */
package com.nd.hilauncherdev.scene;

import com.nd.android.pandahome.hd.R;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.XmlUtils;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.config.SettingsStore;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.recommend.RecommendMeta;
import com.nd.hilauncherdev.scene.data.SceneDatabase;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * @Description: 百变情景加载管理器      <br/>
 * 
 */
public class SceneManager {

    private final String tag = "SceneManager";
    /**
     * Context supplied to the first getInstance call; it is kept for the life of the shared
     * instance and used for every database, settings, wallpaper and package manager access.
     */
    private Context context;
    /**
     * Null while no scene is applied; set by loadAppliedScene and changeScene, and cleared by
     * resetToDefaultScene or by a failed changeScene in applySceneById.
     */
    private Scene currentScene;

    private static SceneManager instance;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SceneManager getInstance(Context context) {
        if (instance == null) {
            instance = new SceneManager(context);
        }
        return instance;
    }

    private SceneManager() {
    }

    /**
     * The resolver must be initialised before loadAppliedScene, because that path reaches
     * parseSceneItem, which resolves "app" uris through ThemeComponentResolver.
     */
    private SceneManager(Context context) {
        this.context = context;
        ThemeComponentResolver.getInstance().init();
        loadAppliedScene();
    }

    public Scene getCurrentScene() {
        return currentScene;
    }

    /**
     * "-1" is the same sentinel getSavedSceneId returns when nothing is saved and that
     * applySceneById treats as the request to restore the default desktop.
     */
    public String getCurrentSceneId() {
        return currentScene != null ? currentScene.sceneId : "-1";
    }

    /**
     * 恢复系统默认桌面
     * 
     * @return
     */
    @SuppressWarnings("rawtypes")
    private boolean resetToDefaultScene() {
        // 使用记录的默认主题ID和备份的壁纸恢复原始桌面状态
        saveSceneId("-1");
        // The default theme id was stored by applySceneById the first time a scene replaced the
        // plain desktop, so re-applying it returns to the theme in use before any scene.
        String defaultThemeId = ConfigPreferences.getInstance().getDefaultSceneThemeId();
        ThemeManager.applyThemeWithOutWaitDialog(context, defaultThemeId, false, true, true, true);
        Bitmap backBitmap = null;
        try {
            // The backup file is the PNG applySceneById wrote on first scene use; it is deleted
            // after being restored so the next first-time apply records a fresh wallpaper. Any
            // failure here is swallowed so the theme reset and restart still happen.
            File file = new File(ThemeStorage.backupDir, "wallpaper_scene_backup");
            if (file.exists()) {
                backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                wallpaperManager.setBitmap(backBitmap);
                file.delete();
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            // Recycled in finally whether or not setBitmap succeeded, so the decoded bitmap is
            // released on every path.
            if (backBitmap != null) {
                backBitmap.recycle();
            }
        }
        // Cleared before the restart; the method returns true in every case, so callers cannot
        // observe a failed wallpaper restore.
        currentScene = null;

        AboutUtils.restartApp(context);
        return true;
    }

    /**
     * Rebuilds currentScene from the saved id at construction; it does nothing when a scene is
     * already set, and a saved id of "-1" leaves currentScene null.
     */
    private void loadAppliedScene() {
        Scene appliedScene = null;
        try {
            if (currentScene == null) {
                String sceneId = getSavedSceneId();
                if (!"-1".equals(sceneId)) {
                    appliedScene = this.loadSceneBaseInfo(sceneId);
                    // load scene hole
                    Map holeMap = this.loadHoles(sceneId);
                    Map cushionMap = this.loadCushions(sceneId);
                    // Holes and cushions are read even before knowing the base row exists; when
                    // the Scene row is missing both maps are emptied and dropped, so currentScene
                    // stays null.
                    if (appliedScene != null) {
                        appliedScene.setHoleMap(holeMap);
                        appliedScene.setCushionMap(cushionMap);
                    } else {
                        if (holeMap != null) {
                            holeMap.clear();
                        }
                        if (cushionMap != null) {
                            cushionMap.clear();
                        }
                    }
                }
                // Assigned even when null, so a saved id with no matching row behaves like no
                // scene.
                this.currentScene = appliedScene;

                if (currentScene != null) {
                    StatisticsReporter.report(context, 1000006, currentScene.sceneName);
                }
            }
        } catch (Exception e) {
            // Failures are logged rather than thrown, so the constructor always completes.
            Log.w(tag, "load applying scene failed!", e);
        }
    }

    /**
     * 根据桌面情景ID载入一个桌面情景项
     * 
     * @param sceneId
     */
    private Scene loadSceneBaseInfo(String sceneId) {
        // Reads the Scene row, builds the object with readSceneFromCursor and then fills the
        // settings that live only in scene.xml through loadSceneConfig. Any exception, including a
        // malformed scene.xml, is logged and yields null, so one bad config file makes the whole
        // scene unloadable.
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        Cursor cursor = null;
        try {
            cursor = sceneDatabase.rawQuery("select * from Scene where scene_id=?",
                    new String[] { sceneId });
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Only the first matching row is used if several share the id.
                    if (cursor.moveToNext()) {
                        Scene scene = readSceneFromCursor(cursor);
                        loadSceneConfig(scene);
                        return scene;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(tag, "buildSceneBaseInfoFromDB failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sceneDatabase.close();
        }
        return null;
    }

    /**
     * 从情景目录的scene.xml中读取数据库中没有保存的配置
     * 
     * @param scene
     */
    private void loadSceneConfig(Scene scene) throws Exception {
        // scene.path comes from the database row; a missing scene.xml leaves the scene with
        // database fields only and raises no error.
        File scenedf = new File(scene.path, "scene.xml");
        if (scenedf.exists()) {
            InputStream inputStream = new FileInputStream(scenedf);
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(inputStream, "utf-8");
                // beginDocument throws unless the root element is "scene", which sends
                // loadSceneBaseInfo to its null return.
                XmlUtils.beginDocument(xpp, "scene");

                // Defaults to mode "1"; because the root "scene" tag is the first start tag the
                // loop sees, its dimensionMode attribute is set before any item is converted by
                // parseSceneItem.
                String dpiMode = "1";
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = xpp.getName();
                        if ("scene".equals(name)) {
                            String mode = xpp.getAttributeValue(null, "dimensionMode");
                            if (!TextUtils.isEmpty(mode)) {
                                dpiMode = mode;
                            }
                        } else if ("permission".equalsIgnoreCase(name)) {
                            String key = xpp.getAttributeValue(null, "key");
                            // The value attribute is required here: trimming a missing value
                            // throws and aborts the whole load.
                            String value = xpp.getAttributeValue(null, "value").trim();
                            scene.putPermission(key, value);
                        } else if ("celllayout_config".equalsIgnoreCase(name)) {
                            parseCellLayoutConfig(scene, xpp);
                        } else if ("bottom_dockbar_config".equalsIgnoreCase(name)) {
                            parseBottomDockbarConfig(scene, xpp);
                        } else if ("default_app_dimension".equals(name)) {
                            // Both attributes must be integers; they are scaled from the scene's
                            // design resolution (read from the database row) to the device through
                            // CellLayoutConfig.getScreenPosition.
                            int sourceWidth = Integer.parseInt(xpp.getAttributeValue(null, "width"));
                            int sourceHeight = Integer.parseInt(xpp.getAttributeValue(null, "height"));
                            int[] scaleWidthAndHeight = CellLayoutConfig.getScreenPosition(sourceWidth,
                                    sourceHeight, scene.resolutionWidth, scene.resolutionHeight);
                            scene.defaultX = scaleWidthAndHeight[0];
                            scene.defaultY = scaleWidthAndHeight[1];
                        } else if ("is_icon_filled".equals(name)) {
                            // nextText advances the parser to the closing tag; only the text "1"
                            // enables filling, any other text disables it.
                            scene.defaultHoleEnabled = "1".equals(xpp.nextText());
                        } else if ("scale_type".equals(name)) {
                            String stype = xpp.nextText();
                            if (stype != null) {
                                // This default is picked up by parseSceneItem for later items that
                                // carry no scale_type attribute of their own, so it must appear
                                // before them in the file.
                                scene.defaultState = Integer.parseInt(stype.trim());
                            }
                        } else {
                            // Every other start tag reaches parseSceneItem, including sceneId or
                            // sceneName tags already known from the database row; those produce no
                            // key there and are dropped. Download tags are additionally recorded
                            // as recommendations.
                            if ("download_app".equals(name) || "download_widget".equals(name)) {
                                parseDownloadItem(scene, xpp);
                            }
                            parseSceneItem(scene, xpp, dpiMode);
                        }
                    }
                    eventType = xpp.next();
                }
            } finally {
                try {
                    // Only the stream is closed here; parser exceptions still propagate to
                    // loadSceneBaseInfo.
                    inputStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 根据cursor转换成一个情景
     * 
     * @param cursor
     */
    private Scene readSceneFromCursor(Cursor cursor) {
        // Reads the row the cursor already points at and never moves it; callers position the
        // cursor. No scene.xml data is read, so scenes built only by this method lack layout and
        // item settings.
        int scene_id_index = cursor.getColumnIndex("scene_id");
        int name_index = cursor.getColumnIndex("name");
        int en_name_index = cursor.getColumnIndex("en_name");
        int screen_count_index = cursor.getColumnIndex("screen_count");
        int default_screen_index = cursor.getColumnIndex("default_screen");
        int resolution_width_index = cursor.getColumnIndex("resolution_width");
        int resolution_height_index = cursor.getColumnIndex("resolution_height");
        int path_index = cursor.getColumnIndex("path");
        int themeId_index = cursor.getColumnIndex("themeId");

        String sceneId = cursor.getString(scene_id_index);
        String name = cursor.getString(name_index);
        String en_name = cursor.getString(en_name_index);
        int screen_count = cursor.getInt(screen_count_index);
        int default_screen = cursor.getInt(default_screen_index);
        int resolution_width = cursor.getInt(resolution_width_index);
        int resolution_height = cursor.getInt(resolution_height_index);

        String scenePath = cursor.getString(path_index);
        String themeId = cursor.getString(themeId_index);

        Scene scene = new Scene(context);
        scene.sceneId = sceneId;
        scene.sceneName = name;
        scene.englishName = en_name;
        scene.screenCount = screen_count;
        scene.defaultScreen = default_screen;
        scene.resolutionWidth = resolution_width;
        scene.resolutionHeight = resolution_height;
        scene.path = scenePath;
        scene.themeId = themeId;
        return scene;
    }

    /**
     * 加载数据库中保存的情景洞位数据
     * 
     * @param sceneId
     * @return
     */
    @SuppressWarnings("rawtypes")
    private Map loadHoles(String sceneId) {
        // Groups SceneHole rows as container value to screen to list, with autoboxed integer keys.
        // For example rows (container -100, screen 0), (-100, 0) and (-100, 1) give {-100: {0:
        // [h1, h2], 1: [h3]}}. Returns null when there are no rows or the query fails.
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        Cursor cursor = null;
        try {
            cursor = sceneDatabase.rawQuery("select * from SceneHole where scene_id=?",
                    new String[] { sceneId });
            if (cursor != null && cursor.getCount() > 0) {
                Map holeMap = null;

                int holeType_index = cursor.getColumnIndex("holeType");
                int container_index = cursor.getColumnIndex("container");
                int screen_index = cursor.getColumnIndex("screen");
                int x_index = cursor.getColumnIndex("x");
                int y_index = cursor.getColumnIndex("y");
                int is_lock_index = cursor.getColumnIndex("is_lock");
                int start_point_index = cursor.getColumnIndex("start_point");
                while (cursor.moveToNext()) {
                    int holeType = cursor.getInt(holeType_index);
                    int container = cursor.getInt(container_index);
                    int screen = cursor.getInt(screen_index);
                    int x = cursor.getInt(x_index);
                    int y = cursor.getInt(y_index);
                    int isLock = cursor.getInt(is_lock_index);
                    int startPoint = cursor.getInt(start_point_index);

                    SceneHole sceneHole = new SceneHole();
                    sceneHole.setMode(holeType);
                    sceneHole.defaultValue = container;
                    sceneHole.screen = screen;
                    sceneHole.cellX = x;
                    sceneHole.cellY = y;
                    // Any nonzero is_lock value counts as enabled.
                    sceneHole.enabled = isLock != 0;
                    sceneHole.orientation = startPoint;

                    // The outer map is created lazily, so a result is only non-null once at least
                    // one row was read.
                    if (holeMap == null) {
                        holeMap = new HashMap();
                    }
                    Map containerMap = (Map) holeMap.get(sceneHole.defaultValue);
                    if (containerMap == null) {
                        containerMap = new HashMap();
                        holeMap.put(sceneHole.defaultValue, containerMap);
                    }
                    List holeList = (List) containerMap.get(sceneHole.screen);
                    if (holeList == null) {
                        holeList = new ArrayList();
                        containerMap.put(sceneHole.screen, holeList);
                    }
                    holeList.add(sceneHole);
                }

                return holeMap;
            }
        } catch (Exception e) {
            Log.w(tag, "load holes failed!", e);
        } finally {
            if (sceneDatabase != null) {
                sceneDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 加载保存的固定遮罩
     * 
     * @param sceneId
     * @return
     */
    private Map loadCushions(String sceneId) {
        // Builds the same type-then-screen nesting as loadHoles, but from scene_cushion rows into
        // Cushion objects, returning null when there are no rows or on failure.
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        Cursor cursor = null;
        try {
            cursor = sceneDatabase.rawQuery("select * from scene_cushion where scene_id=?",
                    new String[] { sceneId });
            if (cursor != null && cursor.getCount() > 0) {
                Map holeMap = null;

                int container_index = cursor.getColumnIndex("container");
                int screen_index = cursor.getColumnIndex("screen");
                int left_index = cursor.getColumnIndex("x");
                int top_index = cursor.getColumnIndex("y");
                // The spanX and spanY columns land in right and bottom, matching parseCushion,
                // which fills those fields with span sizes from computeHolePosition rather than
                // edge coordinates.
                int right_index = cursor.getColumnIndex("spanX");
                int bottom_index = cursor.getColumnIndex("spanY");
                int path_index = cursor.getColumnIndex("icon");
                while (cursor.moveToNext()) {
                    int container = cursor.getInt(container_index);
                    int screen = cursor.getInt(screen_index);
                    int left = cursor.getInt(left_index);
                    int top = cursor.getInt(top_index);
                    int right = cursor.getInt(right_index);
                    int bottom = cursor.getInt(bottom_index);
                    String icon = cursor.getString(path_index);

                    Cushion cushion = new Cushion();

                    cushion.cushionType = container;
                    cushion.screen = screen;
                    cushion.left = left;
                    cushion.top = top;
                    cushion.right = right;
                    cushion.bottom = bottom;
                    cushion.path = icon;

                    if (holeMap == null) {
                        holeMap = new HashMap();
                    }
                    Map containerMap = (Map) holeMap.get(cushion.cushionType);
                    if (containerMap == null) {
                        containerMap = new HashMap();
                        holeMap.put(cushion.cushionType, containerMap);
                    }
                    List cushionList = (List) containerMap.get(cushion.screen);
                    if (cushionList == null) {
                        cushionList = new ArrayList();
                        containerMap.put(cushion.screen, cushionList);
                    }
                    cushionList.add(cushion);
                }

                return holeMap;
            }
        } catch (Exception e) {
            Log.w(tag, "load cushions failed!", e);
        } finally {
            if (sceneDatabase != null) {
                sceneDatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据桌面情景ID取到它的主题路径和主题ID
     * 
     * @param sceneId
     * @return
     */
    public String[] getScenePathAndTheme(String sceneId) {
        // Returns {path, themeId} from the first matching Scene row, or null for an unknown id or
        // a query failure; callers index element 0 directly, so they handle that null only through
        // their own exception handling.
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        Cursor cursor = null;
        try {
            cursor = sceneDatabase.rawQuery("select * from Scene where scene_id=?",
                    new String[] { sceneId });
            if (cursor != null && cursor.getCount() > 0) {
                int path_index = cursor.getColumnIndex("path");
                int themeId_index = cursor.getColumnIndex("themeId");
                cursor.moveToFirst();
                String path = cursor.getString(path_index);
                String themeId = cursor.getString(themeId_index);
                return new String[] { path, themeId };
            }
        } catch (Exception e) {
            Log.w(tag, "get theme path failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            sceneDatabase.close();
        }
        return null;
    }

    /**
     * A missing setting maps to "-1", the no-scene sentinel.
     */
    private String getSavedSceneId() {
        SettingsStore store = new SettingsStore(context);
        String result = store.getString("scene_id");
        if (result == null) {
            result = "-1";
        }
        return result;
    }

    /**
     * Updates the existing setting or inserts it the first time, so exactly one scene_id entry is
     * kept.
     */
    private void saveSceneId(String sceneId) {
        SettingsStore store = new SettingsStore(context);
        if (store.contains("scene_id")) {
            store.update("scene_id", sceneId);
        } else {
            store.insert("scene_id", sceneId);
        }
    }

    /**
     * Re-parses the scene's own scene.xml, drops its database rows while keeping the theme, saves
     * the freshly parsed scene and re-applies it. Because favorites_scene rows were deleted,
     * changeScene takes its first-use path and rebuilds the layout from XML; isReset forces that
     * even when the scene is already current. Returns false if parsing, saving or applying fails.
     */
    public boolean resetScene(Scene scene) {
        boolean result = false;
        if (scene != null) {
            try {
                Scene tmpScene = loadSceneFromDir(scene.path, scene.themeId);
                if (tmpScene != null) {
                    this.deleteSceneData(scene.sceneId, false);
                    if (tmpScene.saveScene()) {
                        result = applySceneById(tmpScene.sceneId, true);
                    }
                }
            } catch (Exception e) {
                Log.w(tag, "reset scene failed!", e);
            }
        }
        return result;
    }

    /**
     * 删除一个情景的主题及使用时用到的数据
     * 
     * @param sceneId
     * @param deleleTheme
     */
    private void deleteSceneData(String sceneId, boolean deleleTheme) {
        // Removes a scene's rows from all four scene tables and, when asked, its theme rows. The
        // path is looked up before the Scene row is deleted, since the lookup needs that row;
        // child tables are only cleared when a Scene row was actually removed.
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        ThemeDatabase themeDatabase = new ThemeDatabase(context);
        try {
            String[] path_theme = getScenePathAndTheme(sceneId);
            String themePath = path_theme[0];
            if (sceneDatabase
                    .delete("Scene", "scene_id=?", new String[] { sceneId }) > 0) {
                sceneDatabase.delete("favorites_scene", "scene_id=?", new String[] { sceneId });
                sceneDatabase.delete("SceneHole", "scene_id=?", new String[] { sceneId });
                sceneDatabase.delete("scene_cushion", "scene_id=?", new String[] { sceneId });

                if (!TextUtils.isEmpty(themePath) && deleleTheme) {
                    File themeDir = new File(themePath);
                    // The theme id is the directory name with underscores turned into spaces, the
                    // same convention scanScenes uses; for example directory "My_Theme" gives id
                    // "My Theme".
                    String themeId = themeDir.getName();
                    themeId = themeId.replaceAll("_", " ");
                    themeDatabase.deleteRows("Theme", "ID=?", new String[] { themeId });
                    themeDatabase.deleteRows("KeyConfig", "ThemeID=?", new String[] { themeId });
                    themeDatabase
                            .deleteRows("CurrentThemeInfo", "themeId=?", new String[] { themeId });
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (null != sceneDatabase) {
                sceneDatabase.close();
            }
            if (null != themeDatabase) {
                themeDatabase.close();
            }
        }
    }

    /**
     * 根据主题ID取到主题所在的目录
     * 
     * @return
     */
    public String getThemePath(String themeId) {
        // Joins ThemeStorage.themesDir with the stored PATH value as plain string concatenation,
        // so any separator must already be part of one of them. Returns null when the theme row is
        // missing or the query fails.
        ThemeDatabase themeDatabase = new ThemeDatabase(context);
        Cursor cursor = null;
        String themePath = null;
        try {
            cursor = themeDatabase.rawQuery("select * from Theme where ID=?",
                    new String[] { themeId });
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    int pathIndex = cursor.getColumnIndex("PATH");
                    cursor.moveToFirst();
                    String path = cursor.getString(pathIndex);
                    themePath = ThemeStorage.themesDir + path;
                }
            }
        } catch (Exception e) {
            Log.w(tag, "get theme path failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            themeDatabase.close();
        }
        return themePath;
    }

    /**
     * Builds scenes from base rows only, without reading scene.xml; returns null, not an empty
     * list, when there are no rows or the query fails.
     */
    public List loadLocalSceneList() {
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        Cursor cursor = null;
        try {
            cursor = sceneDatabase.rawQuery("select * from Scene");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    List list = new ArrayList();
                    while (cursor.moveToNext()) {
                        Scene scene = readSceneFromCursor(cursor);
                        list.add(scene);
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            Log.w(tag, "load local scene list failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sceneDatabase != null) {
                sceneDatabase.close();
            }
        }
        return null;
    }

    /**
     * Routes through the "-1" branch of applySceneById, which always restores the default desktop
     * and restarts.
     */
    public boolean applyDefaultScene() {
        return this.applySceneById("-1", false);
    }

    /**
     * 根据桌面情景ID应用场景
     * 
     * @param sceneId
     * @return
     */
    public boolean applyScene(String sceneId) {
        boolean result = false;
        result = applySceneById(sceneId, false);
        return result;
    }

    /**
     * "-1" restores the default desktop. Any other id is applied only if it differs from the
     * current scene (ignoring case) or isReset is set; otherwise the method returns true without
     * doing anything. On success the id is saved, the first scene use backs up the default theme
     * and wallpaper, and the scene theme, its wallpaper and an app restart follow.
     */
    private boolean applySceneById(String sceneId, boolean isReset) {
        boolean result = true;
        if ("-1".equals(sceneId)) {
            result = resetToDefaultScene();
        } else {
            if (currentScene == null || !currentScene.sceneId.equalsIgnoreCase(sceneId)
                    || isReset) {
                String oldSceneId = getSavedSceneId();
                // Captured before any change, since the scene theme is only applied further down;
                // this is the pre-scene theme that resetToDefaultScene later restores.
                String oldThemeId = ThemeUtils.getCurrentThemeId(context);
                result = changeScene(sceneId);
                if (result) {
                    saveSceneId(sceneId);

                    // 首次使用情景保存默认的主题ID和壁纸
                    if ("-1".equals(oldSceneId)) {
                        ConfigPreferences.getInstance().setDefaultSceneThemeId(oldThemeId);
                        // peekDrawable can return null when no wallpaper is available, in which
                        // case no backup file is written and resetToDefaultScene skips the
                        // wallpaper restore.
                        Drawable drawable = WallpaperManager.getInstance(context).peekDrawable();
                        if (drawable != null) {
                            Bitmap deskBitmap = ((BitmapDrawable) drawable).getBitmap();
                            FileUtil.saveBitmapWithFormat(ThemeStorage.backupDir,
                                    "wallpaper_scene_backup", deskBitmap, Bitmap.CompressFormat.PNG);
                            if (deskBitmap != null) {
                                deskBitmap.recycle();
                            }
                        }
                    }

                    // currentScene was set by changeScene just above. Without a theme id the saved
                    // id is updated but no theme, wallpaper or restart happens.
                    if (currentScene.themeId != null) {
                        ThemeManager.applyThemeWithOutWaitDialog(context, currentScene.themeId,
                                false, true, false, true);
                        Bitmap bitmap = null;
                        try {
                            // The wallpaper comes from the theme applied on the previous line; any
                            // failure obtaining or setting it is ignored so the restart still
                            // happens.
                            BitmapDrawable bd = (BitmapDrawable) ThemeManager
                                    .getThemeDrawable("wallpaper");
                            bitmap = bd.getBitmap();
                            WallpaperManager.getInstance(context).setBitmap(bitmap);
                        } catch (Exception e) {
                            // do nothing
                        } finally {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                        StatisticsReporter.report(context, 1000007, currentScene.sceneName);
                        AboutUtils.restartApp(context);
                    }
                } else {
                    // A failed change clears currentScene but leaves the saved id as it was.
                    currentScene = null;
                }
            }
        }
        return result;
    }

    /**
     * 变换场景
     * 
     * @param sceneId
     */
    private boolean changeScene(String sceneId) {
        // Builds the scene's runtime layout. With no favorites_scene rows yet, it walks scene.xml,
        // turns icon and hole tags into holes, hands item tags to sceneDatabase.loadFavorite,
        // fills missing screens with default cells and saves holes and cushions; otherwise it
        // reloads the stored holes and cushions. Returns true only when scene.xml exists and no
        // exception occurs.
        SceneDatabase sceneDatabase = new SceneDatabase(context);

        boolean success = false;
        // Decided before anything is written, so rows this call inserts do not change which branch
        // it takes.
        boolean hasFavorites = hasFavorites(sceneId);
        String scenePath = "";
        InputStream inputStream = null;
        try {
            // An unknown id makes getScenePathAndTheme return null, and the resulting exception
            // lands in the catch below, giving false.
            scenePath = getScenePathAndTheme(sceneId)[0];
            File scenedf = new File(scenePath, "scene.xml");
            if (scenedf.exists()) {
                // loadSceneBaseInfo already parses scene.xml for config, so the file is read
                // twice: once there for settings and once here for holes.
                Scene scene = loadSceneBaseInfo(sceneId);
                inputStream = new FileInputStream(scenedf);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(inputStream, "utf-8");
                XmlUtils.beginDocument(xpp, "scene");

                String dpiMode = "1";
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = xpp.getName();
                        if ("scene".equalsIgnoreCase(name)) {
                            String mode = xpp.getAttributeValue(null, "dimensionMode");
                            if (!TextUtils.isEmpty(mode)) {
                                dpiMode = mode;
                            }
                        } else if ("sceneId".equalsIgnoreCase(name)
                                || "sceneName".equalsIgnoreCase(name)
                                || "sceneName_en".equalsIgnoreCase(name)
                                || "permissions".equalsIgnoreCase(name)
                                || "permission".equalsIgnoreCase(name)
                                || "screen_count".equalsIgnoreCase(name)
                                || "defaut_screen".equalsIgnoreCase(name)
                                || "celllayout_config".equalsIgnoreCase(name)
                                || "bottom_dockbar_config".equalsIgnoreCase(name)
                                || "default_app_dimension".equalsIgnoreCase(name)
                                || "is_icon_filled".equalsIgnoreCase(name)
                                || "scale_type".equalsIgnoreCase(name)) {
                            // do nothing
                        } else {
                            // Hole tags only add holes; every other tag goes to loadFavorite and
                            // then parseCellItem, which returns null for tags that are not icon
                            // items, so addHole can receive null.
                            if ("hole".equalsIgnoreCase(name)) {
                                if (!hasFavorites) {
                                    SceneHole sceneHole = parseCellItem(xpp, dpiMode, scene);
                                    scene.addHole(sceneHole);
                                }
                            } else {
                                if (!hasFavorites) {
                                    sceneDatabase.loadFavorite(scene, xpp, dpiMode);
                                    SceneHole sceneHole = parseCellItem(xpp, dpiMode, scene);
                                    scene.addHole(sceneHole);
                                }
                            }
                        }
                    }
                    eventType = xpp.next();
                }

                if (!hasFavorites) {
                    Map holeMap = scene.getHoleMap();
                    // Runs after the XML loop so that loadFavoriteRects sees the favorites just
                    // loaded; screens without holes from the XML get a full default grid with
                    // cells under favorites marked used.
                    fillCushionCells(holeMap, scene, -100);
                    sceneDatabase.importFromLauncherDb(scene);
                    scene.saveHoles();
                    scenedf = new File(scene.path, "scene_cushion.xml");
                    if (scenedf.exists()) {
                        // -1 keeps each cushion's own screen attribute; parseCushions closes this
                        // stream itself.
                        Map cushionMap = parseCushions(new FileInputStream(scenedf), -1, scene);
                        scene.saveCushionMap(cushionMap);
                    }
                } else {
                    // 直接加载
                    Map holeMap = this.loadHoles(sceneId);
                    // Later applications reuse the holes and cushions stored the first time
                    // instead of re-reading the XML.
                    Map cushionMap = this.loadCushions(sceneId);
                    scene.setHoleMap(holeMap);
                    scene.setCushionMap(cushionMap);
                }

                scene.resetHoleUsed();

                // Set before applySceneById saves the id and reads currentScene.themeId.
                currentScene = scene;
                success = true;
            }
        } catch (Exception e) {
            Log.w(tag, "change scene failed!", e);
            success = false;
            // 如果桌面情景配置出错，则将之前刚刚插入的桌面，回归到之前那些
            if (!hasFavorites) {
                sceneDatabase.delete("favorites_scene", "scene_id=?", new String[] { sceneId });
                sceneDatabase.delete("SceneHole", "scene_id=?", new String[] { sceneId });
                sceneDatabase.delete("scene_cushion", "scene_id=?", new String[] { sceneId });
            }
        } finally {
            sceneDatabase.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return success;
    }

    /**
     * Returns screen to list of Rects for one container; for example x=10, y=20, width=30,
     * height=40 gives Rect(10, 20, 40, 60). Always returns a map, empty when there are no rows or
     * the query fails.
     */
    public Map loadFavoriteRects(String sceneId, int container) {
        SceneDatabase sceneDatabase = new SceneDatabase(context);
        Map rectMap = new HashMap();
        Cursor cursor = null;
        try {
            cursor = sceneDatabase.rawQuery(
                    "select * from favorites_scene where scene_id=? and container=?",
                    new String[] { sceneId, String.valueOf(container) });
            if (cursor != null && cursor.getCount() > 0) {
                int x_index = cursor.getColumnIndex("x");
                int y_index = cursor.getColumnIndex("y");
                int width_index = cursor.getColumnIndex("width");
                int height_index = cursor.getColumnIndex("height");
                int screen_index = cursor.getColumnIndex("screen");
                while (cursor.moveToNext()) {
                    int x = cursor.getInt(x_index);
                    int y = cursor.getInt(y_index);
                    int width = cursor.getInt(width_index);
                    int height = cursor.getInt(height_index);
                    int screen = cursor.getInt(screen_index);
                    Rect rect = new Rect(x, y, x + width, y + height);
                    List rectList = (List) rectMap.get(screen);
                    if (rectList == null) {
                        rectList = new ArrayList();
                        rectMap.put(screen, rectList);
                    }
                    rectList.add(rect);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sceneDatabase != null) {
                sceneDatabase.close();
            }
        }
        return rectMap;
    }

    /**
     * 判断某个情景在favorites_scene中是否已有记录
     * 
     * @param sceneId
     * @return
     */
    public boolean hasFavorites(String sceneId) {
        // Any matching row counts; a query failure is reported as false, which sends changeScene
        // down its first-time path.
        Cursor cursor = null;
        SceneDatabase sceneDatabase = null;
        boolean hasFavorites = false;
        try {
            sceneDatabase = new SceneDatabase(context);
            cursor = sceneDatabase.rawQuery("select * from favorites_scene where scene_id=?",
                    new String[] { sceneId });
            if (cursor != null && cursor.getCount() > 0) {
                hasFavorites = true;
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sceneDatabase != null) {
                sceneDatabase.close();
            }
        }
        return hasFavorites;
    }

    /**
     * 根据桌面情景ID删除一个情景项
     * 
     * @param sceneId
     */
    public boolean deleteScene(String sceneId) {
        // Deletes the scene directory's contents, then the directory, and only then the database
        // and theme rows. If either file step fails the rows are kept and false is returned; an
        // unknown id ends in the catch and also returns false.
        boolean success = true;
        try {
            String[] path_theme = getScenePathAndTheme(sceneId);
            String themePath = path_theme[0];
            success = FileUtil.clearDirectory(themePath);
            if (success) {
                File scenefile = new File(themePath);
                success = scenefile.delete();
            }
            if (success) {
                this.deleteSceneData(sceneId, true);
            }
        } catch (Exception e) {
            Log.w(tag, "delete scene failed!", e);
            success = false;
        }
        return success;
    }

    /**
     * 扫描主题目录中尚未入库的桌面情景并保存
     * 
     * @return
     */
    public List scanScenes() {
        // Compares every themes-directory subfolder holding scene.xml against the scene ids
        // already stored, saves the new ones and reinstalls their themes. Returns only the newly
        // saved scenes, or null when the themes directory is missing or cannot be listed.
        Cursor cursor = null;
        File file = new File(ThemeStorage.themesDir);
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files != null) {
                SceneDatabase sceneDatabase = new SceneDatabase(context);
                StringBuffer sid_sb = new StringBuffer(",");
                try {
                    cursor = sceneDatabase.query("Scene",
                            new String[] { "scene_id" }, null, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            int scene_id_index = cursor.getColumnIndex("scene_id");
                            String sceneId = null;
                            while (cursor.moveToNext()) {
                                sceneId = cursor.getString(scene_id_index);
                                // Known ids are joined as ",a,b," and matched with indexOf on the
                                // comma-enclosed id, so id "1" is not found when "12" is stored.
                                // A query failure leaves the buffer empty, so every scene looks
                                // new.
                                sid_sb.append(sceneId).append(",");
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (sceneDatabase != null) {
                        sceneDatabase.close();
                    }
                }

                // Built fresh per call; it holds only scenes saved during this scan.
                List sceneList = new ArrayList();
                for (File dir : files) {
                    File scenedf = new File(dir.getAbsolutePath(), "scene.xml");
                    if (scenedf.exists()) {
                        // Same directory-name convention as deleteSceneData: underscores become
                        // spaces to form the theme id.
                        String themeId = dir.getName().replaceAll("_", " ");
                        Scene scene = loadSceneFromDir(dir.getAbsolutePath(), themeId);
                        if (scene != null) {
                            // A scene.xml without a sceneId tag leaves sceneId null, and the
                            // lookup below throws NullPointerException, ending the whole scan.
                            boolean hasFound = sid_sb.indexOf("," + scene.sceneId.concat(",")) != -1;
                            if (!hasFound) {
                                if (scene.saveScene()) {
                                    // Appending the new id means a second directory declaring the
                                    // same sceneId is skipped later in this scan.
                                    sid_sb.append(scene.sceneId).append(",");
                                    sceneList.add(scene);
                                    ThemeManager.reInstallAptTheme(context, dir);
                                }
                            }
                        }
                    }
                }
                return sceneList;
            }
        }
        return null;
    }

    /**
     * Builds the default grid for the current scene; see createDefaultCells.
     */
    public List getCellsForScreen(int screen) {
        return createDefaultCells(screen, currentScene);
    }

    /**
     * Creates one hole per grid cell, rows Launcher.maxWidgetSpanY by columns
     * Launcher.maxWidgetSpanX, in row-major order. For a 4 by 4 grid that is 16 holes, the first
     * at cell (0,0) and the fifth at column 0 of row 1. Each cell index is converted to a position
     * with computeCushionPosition in mode "0"; all holes use container -100, mode 0 and are not
     * enabled.
     */
    public List createDefaultCells(int screen, Scene scene) {
        int rows = Launcher.maxWidgetSpanY;
        int cols = Launcher.maxWidgetSpanX;
        List sceneHoleList = new ArrayList();
        int cushionx = 0;
        int cushiony = 0;
        int screenx[] = null;
        SceneHole sceneHole = null;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                cushionx = j;
                cushiony = i;
                screenx = Scene.computeCushionPosition(cushionx, cushiony, "0", scene);
                sceneHole = new SceneHole();
                sceneHole.defaultValue = -100;
                sceneHole.screen = screen;
                sceneHole.cellX = screenx[0];
                sceneHole.cellY = screenx[1];
                sceneHole.setMode(0);
                sceneHole.enabled = false;
                sceneHoleList.add(sceneHole);
            }
        }
        return sceneHoleList;
    }

    /**
     * 根据一个主题文件，安装成一个情景
     * 
     * @param filePath
     * @return 安装成功后成功的一个情景，没有就返回null
     */
    public Scene installSceneFromTheme(String filePath) {
        // Installs the theme file, locates its directory and, if it holds scene.xml, parses and
        // saves a scene. A scene.xml that fails to parse removes the theme's database rows and
        // returns null; a theme without scene.xml stays installed and null is returned. A save
        // failure also returns null.
        Scene scene = null;
        if (!FileUtil.fileExists(filePath)) {
            return null;
        }

        String themeId = ThemeManager.installAptTheme(filePath);
        if (TextUtils.isEmpty(themeId)) {
            return null;
        }

        String sceneDir = getThemePath(themeId);
        if (sceneDir != null) {
            File subscenefile = new File(sceneDir, "scene.xml");
            if (subscenefile.exists()) {
                scene = loadSceneFromDir(sceneDir, themeId);
                if (scene == null) {
                    ThemeDatabase themeDatabase = null;
                    try {
                        themeDatabase = new ThemeDatabase(context);
                        themeDatabase.deleteRows("Theme", "ID=?", new String[] { themeId });
                        themeDatabase.deleteRows("KeyConfig", "ThemeID=?", new String[] { themeId });
                        themeDatabase.deleteRows("CurrentThemeInfo", "themeId=?",
                                new String[] { themeId });
                    } catch (Exception e) {
                    } finally {
                        if (themeDatabase != null) {
                            themeDatabase.close();
                        }
                    }
                } else {
                    boolean result = scene.saveScene();
                    if (!result) {
                        scene = null;
                    }
                }
            }
        }
        return scene;
    }

    /**
     * 从某个情景主题解压的目录中加载情景
     * 
     * @param themePath
     * @param themeId
     * @return
     */
    private Scene loadSceneFromDir(String themePath, String themeId) {
        // Builds a Scene purely from scene.xml in the given directory, without the database. The
        // object is created at the first start tag, which beginDocument guarantees is the "scene"
        // root, so its resolution is set before any later tag scales against it. Any parse or
        // number error logs and returns null.
        InputStream inputStream = null;
        Scene scene = null;
        try {
            File scenedf = new File(themePath, "scene.xml");
            if (scenedf.exists()) {
                inputStream = new FileInputStream(scenedf);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(inputStream, "utf-8");
                XmlUtils.beginDocument(xpp, "scene");

                String dpiMode = "1";
                int eventType = xpp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (scene == null) {
                            scene = new Scene(context);
                            scene.path = themePath;
                            scene.themeId = themeId;
                        }
                        String name = xpp.getName();
                        if ("scene".equals(name)) {
                            String mode = xpp.getAttributeValue(null, "dimensionMode");
                            if (!TextUtils.isEmpty(mode)) {
                                dpiMode = mode;
                            }
                            String swidth = xpp.getAttributeValue(null, "resolution_width");
                            String sheight = xpp.getAttributeValue(null, "resolution_height");
                            // Absent resolution attributes default to 480 by 800, the design size
                            // later tags are scaled from.
                            if (swidth == null) {
                                swidth = "480";
                            }
                            if (sheight == null) {
                                sheight = "800";
                            }
                            scene.resolutionWidth = Integer.parseInt(swidth);
                            scene.resolutionHeight = Integer.parseInt(sheight);
                        } else if ("sceneId".equalsIgnoreCase(name)) {
                            // Text is trimmed; scanScenes later looks this id up among the stored
                            // ids.
                            scene.sceneId = xpp.nextText().trim();
                        } else if ("sceneName".equalsIgnoreCase(name)) {
                            scene.sceneName = xpp.nextText().trim();
                        } else if ("sceneName_en".equalsIgnoreCase(name)) {
                            scene.englishName = xpp.nextText().trim();
                        } else if ("screen_count".equalsIgnoreCase(name)) {
                            // Non-numeric text throws and makes the whole load return null.
                            scene.screenCount = Integer.parseInt(xpp.nextText().trim());
                        } else if ("defaut_screen".equalsIgnoreCase(name)) {
                            scene.defaultScreen = Integer.parseInt(xpp.nextText().trim());
                        } else if ("permission".equalsIgnoreCase(name)) {
                            String key = xpp.getAttributeValue(null, "key");
                            String value = xpp.getAttributeValue(null, "value").trim();
                            scene.putPermission(key, value);
                        } else if ("celllayout_config".equalsIgnoreCase(name)) {
                            parseCellLayoutConfig(scene, xpp);
                        } else if ("bottom_dockbar_config".equalsIgnoreCase(name)) {
                            parseBottomDockbarConfig(scene, xpp);
                        } else if ("default_app_dimension".equals(name)) {
                            String swidth = xpp.getAttributeValue(null, "width");
                            String sheight = xpp.getAttributeValue(null, "height");
                            int sourceWidth = Integer.parseInt(swidth);
                            int sourceHeight = Integer.parseInt(sheight);
                            int[] scaleWidthAndHeight = CellLayoutConfig
                                    .getScreenPosition(sourceWidth, sourceHeight,
                                            scene.resolutionWidth, scene.resolutionHeight);
                            scene.defaultX = scaleWidthAndHeight[0];
                            scene.defaultY = scaleWidthAndHeight[1];
                        } else if ("is_icon_filled".equals(name)) {
                            String enable = xpp.nextText();
                            // Only the text "1" enables icon filling; this becomes the default for
                            // items without their own is_icon_filled attribute.
                            scene.defaultHoleEnabled = "1".equals(enable);
                        } else if ("scale_type".equals(name)) {
                            String stype = xpp.nextText();
                            if (stype != null) {
                                stype = stype.trim();
                                int type = Integer.parseInt(stype);
                                scene.defaultState = type;
                            }
                        } else {
                            // As in loadSceneConfig, every unrecognised tag goes to
                            // parseSceneItem, and download tags are also stored as
                            // recommendations.
                            if ("download_app".equals(name)
                                    || "download_widget".equals(name)) {
                                parseDownloadItem(scene, xpp);
                            }
                            parseSceneItem(scene, xpp, dpiMode);
                        }
                    }
                    eventType = xpp.next();
                }
            }
        } catch (Exception e) {
            Log.w(tag, "build scene failed!", e);
            scene = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    // ignore
                }
            }
        }
        return scene;
    }

    /**
     * All four attributes are required. Size and position are scaled separately from the scene's
     * design resolution; fillCushionCells later divides cellLayoutWidth and cellLayoutHeight by
     * the grid span counts.
     */
    private void parseCellLayoutConfig(Scene scene, XmlPullParser xpp) {
        String width = xpp.getAttributeValue(null, "width");
        String height = xpp.getAttributeValue(null, "height");
        String x = xpp.getAttributeValue(null, "x");
        String y = xpp.getAttributeValue(null, "y");

        width = width.trim();
        height = height.trim();
        x = x.trim();
        y = y.trim();
        int sourceWidth = Integer.parseInt(width);
        int sourceHeight = Integer.parseInt(height);
        int sourceX = Integer.parseInt(x);
        int sourceY = Integer.parseInt(y);
        int[] scaleWidthAndHeight = CellLayoutConfig.getScreenPosition(sourceWidth, sourceHeight,
                scene.resolutionWidth, scene.resolutionHeight);
        int[] scaleXAndY = CellLayoutConfig.getScreenPosition(sourceX, sourceY, scene.resolutionWidth,
                scene.resolutionHeight);
        scene.cellLayoutWidth = scaleWidthAndHeight[0];
        scene.cellLayoutHeight = scaleWidthAndHeight[1];
        scene.cellLayoutX = scaleXAndY[0];
        scene.cellLayoutY = scaleXAndY[1];
    }

    /**
     * Same scaling as parseCellLayoutConfig, applied to the bottom dock bar's size and position.
     */
    private void parseBottomDockbarConfig(Scene scene, XmlPullParser xpp) {
        String width = xpp.getAttributeValue(null, "width");
        String height = xpp.getAttributeValue(null, "height");
        String x = xpp.getAttributeValue(null, "x");
        String y = xpp.getAttributeValue(null, "y");
        width = width.trim();
        height = height.trim();
        x = x.trim();
        y = y.trim();
        int sourceWidth = Integer.parseInt(width);
        int sourceHeight = Integer.parseInt(height);
        int sourceX = Integer.parseInt(x);
        int sourceY = Integer.parseInt(y);
        int[] scaleWidthAndHeight = CellLayoutConfig.getScreenPosition(sourceWidth, sourceHeight,
                scene.resolutionWidth, scene.resolutionHeight);
        int[] scaleXAndY = CellLayoutConfig.getScreenPosition(sourceX, sourceY, scene.resolutionWidth,
                scene.resolutionHeight);
        scene.bottomDockBarWidth = scaleWidthAndHeight[0];
        scene.bottomDockBarHeight = scaleWidthAndHeight[1];
        scene.bottomDockBarX = scaleXAndY[0];
        scene.bottomDockBarY = scaleXAndY[1];
    }

    /**
     * 解析情景配置中的一个图标项，生成对应的洞位
     * 
     * @return 不是图标项时返回null
     */
    private SceneHole parseCellItem(XmlPullParser xpp, String dpiMode, Scene scene) {
        // Accepts eight tag names and returns null for any other. Hole tags take their mode from
        // holeType (0 when absent) and start unused; the other icon tags use mode 0 and start
        // used. x and y are required integers converted with computeCushionPosition under dpiMode;
        // screen stays -1 when absent.
        String name = xpp.getName();
        int screen = -1;
        SceneHole sceneHole;
        if (!"favorite".equalsIgnoreCase(name) && !"shortcut".equalsIgnoreCase(name)
                && !"app".equalsIgnoreCase(name) && !"anything".equalsIgnoreCase(name)
                && !"download_app".equalsIgnoreCase(name) && !"hole".equalsIgnoreCase(name)
                && !"drawer_icon".equalsIgnoreCase(name) && !"shortcut91".equalsIgnoreCase(name)) {
            sceneHole = null;
        } else {
            String locked = xpp.getAttributeValue(null, "is_hole_locked");
            String startPoint = xpp.getAttributeValue(null, "start_point");
            int holeType;
            boolean used;
            if ("hole".equalsIgnoreCase(name)) {
                String type = xpp.getAttributeValue(null, "holeType");
                if (!TextUtils.isEmpty(type)) {
                    holeType = Integer.parseInt(type);
                    used = false;
                } else {
                    holeType = 0;
                    used = false;
                }
            } else {
                holeType = 0;
                used = true;
            }
            // Only "1" locks; for example a missing is_hole_locked becomes "0" and yields enabled
            // false.
            boolean isLocked = (locked == null ? "0" : locked).equals("1");
            int start = startPoint == null ? 0 : Integer.parseInt(startPoint);
            String sScreen = xpp.getAttributeValue(null, "screen");
            String x = xpp.getAttributeValue(null, "x");
            String y = xpp.getAttributeValue(null, "y");
            if (!TextUtils.isEmpty(sScreen)) {
                screen = Integer.parseInt(sScreen);
            }
            int[] position = Scene.computeCushionPosition(Integer.parseInt(x), Integer.parseInt(y),
                    dpiMode, scene);
            sceneHole = new SceneHole();
            sceneHole.setMode(holeType);
            sceneHole.defaultValue = -100;
            sceneHole.screen = screen;
            sceneHole.cellX = position[0];
            sceneHole.cellY = position[1];
            sceneHole.enabled = isLocked;
            sceneHole.orientation = start;
            sceneHole.setUsed(used);
        }
        return sceneHole;
    }

    /**
     * Records per-item display settings as an ItemConfig under a string key that names the item's
     * target. Span attributes are converted only when both are present, otherwise the position
     * stays 0,0. is_icon_filled and scale_type attributes override the scene defaults read from
     * earlier tags. Any exception is swallowed so one bad item is skipped without stopping the
     * caller's parse.
     */
    private void parseSceneItem(Scene scene, XmlPullParser xpp, String dpiMode) {
        try {
            int holeX = 0;
            int holeY = 0;
            String cellX = xpp.getAttributeValue(null, "spanX");
            String cellY = xpp.getAttributeValue(null, "spanY");
            if (cellX != null && cellY != null) {
                int sourceCellX = Integer.parseInt(cellX);
                int sourceCellY = Integer.parseInt(cellY);
                int[] holeXY = Scene.computeHolePosition(sourceCellX, sourceCellY, dpiMode,
                        scene.resolutionWidth, scene.resolutionHeight);
                holeX = holeXY[0];
                holeY = holeXY[1];
            }

            String noHole = xpp.getAttributeValue(null, "is_icon_filled");
            boolean enableHole = scene.defaultHoleEnabled;
            if (noHole != null) {
                enableHole = "1".equals(noHole);
            }

            String noType = xpp.getAttributeValue(null, "scale_type");
            int holeType = scene.defaultState;
            if (noType != null) {
                noType = noType.trim();
                holeType = Integer.parseInt(noType);
            }

            PackageManager pm = context.getPackageManager();

            String key = null;
            String name = xpp.getName();
            if ("favorite".equals(name)) {
                final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                String packageName = xpp.getAttributeValue(null, "packageName");
                String className = xpp.getAttributeValue(null, "className");
                // getActivityInfo confirms the component exists; when it does not, the canonical
                // name of the package is tried and kept only if that component resolves, otherwise
                // the original name stays.
                try {
                    ComponentName componentName = new ComponentName(packageName, className);
                    pm.getActivityInfo(componentName, 0);
                } catch (PackageManager.NameNotFoundException nnfe) {
                    String[] packages = pm.currentToCanonicalPackageNames(new String[] { packageName });
                    ComponentName componentName = new ComponentName(packages[0], className);
                    try {
                        pm.getActivityInfo(componentName, 0);
                        packageName = packages[0];
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                // Favorite keys have the form "package|class".
                key = packageName + "|" + className;
            } else if ("shortcut".equals(name)) {
                String uriStr = xpp.getAttributeValue(null, "uri");
                final Intent intent = Intent.parseUri(uriStr, 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName component = intent.getComponent();
                // A shortcut with an explicit component is keyed "package|class"; otherwise by its
                // action, and with neither the key stays null and nothing is recorded.
                if (component != null) {
                    key = component.getPackageName() + "|" + component.getClassName();
                } else if (intent.getAction() != null) {
                    key = intent.getAction();
                }
            } else if ("app".equals(name)) {
                String uri = xpp.getAttributeValue(null, "uri");
                // The uri is passed through ThemeComponentResolver, which the constructor
                // initialises first, before being turned into a component key.
                uri = ThemeComponentResolver.getInstance().resolve(uri);
                Intent intent = SceneDatabase.createLauncherIntent(ComponentName.unflattenFromString(uri));
                key = intent.getComponent().getPackageName() + "|"
                        + intent.getComponent().getClassName();
            } else if ("anything".equals(name)) {
                String uri = xpp.getAttributeValue(null, "uri");
                // Only these two uri values give a key, prefixed "5|"; any other anything tag
                // records nothing.
                if ("folder_recent_installed".equals(uri)) {
                    key = "5|" + LiveFolderInfo.TYPE_LATEST_INSTALL;
                } else if ("folder_recent_running".equals(uri)) {
                    key = "5|" + LiveFolderInfo.TYPE_OFTEN_USED;
                }
            } else if ("download_app".equals(name)) {
                String packageName = xpp.getAttributeValue(null, "packageName");
                String className = xpp.getAttributeValue(null, "className");
                key = packageName + "|" + className;
            } else if ("drawer_icon".equals(name)) {
                String uri = xpp.getAttributeValue(null, "uri");
                final Intent intent = Intent.parseUri(uri, 0);
                key = intent.getAction();
            } else if ("shortcut91".equals(name)) {
                // These items are keyed by the raw uri text.
                String uri = xpp.getAttributeValue(null, "uri");
                key = uri;
            }
            if (key != null) {
                ItemConfig item = new ItemConfig();
                item.enabled = enableHole;
                item.posX = holeX;
                item.posY = holeY;
                item.type = holeType;
                scene.putItemConfig(key, item);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Stores a RecommendMeta keyed by package name, plus "|class" when a class is given; for
     * example "pkg" alone or "pkg|cls".
     */
    private void parseDownloadItem(Scene scene, XmlPullParser xpp) {
        String name = xpp.getName();
        if ("download_app".equals(name) || "download_widget".equals(name)) {
            String packageName = xpp.getAttributeValue(null, "packageName");
            String className = xpp.getAttributeValue(null, "className");
            String title = xpp.getAttributeValue(null, "title");
            String titleEn = xpp.getAttributeValue(null, "title_en");
            String uri = xpp.getAttributeValue(null, "uri");
            String uriType = xpp.getAttributeValue(null, "uri_type");
            String icon = xpp.getAttributeValue(null, "icon");

            RecommendMeta meta = new RecommendMeta();
            meta.packageName = packageName;
            meta.mainActivity = className;
            meta.applicationName = title;
            meta.applicationEnName = titleEn;
            meta.apkPath = uri;
            meta.apkPathSrc = uriType;
            meta.applicationIcon = icon;
            scene.putRecommend(packageName + (className == null ? "" : ("|" + className)), meta);
        }
    }

    /**
     * 解析遮罩配置，按容器和屏幕分组
     * 
     * @param inputStream
     */
    @SuppressWarnings("rawtypes")
    private Map parseCushions(InputStream inputStream, int newScreen, Scene scene) throws Exception {
        // Parses scene_cushion.xml, whose root must be "cushions", into type-then-screen groups
        // like loadCushions. A newScreen other than -1 overrides every cushion's screen. Errors
        // are logged and rethrown; the stream is closed on every path. Returns null when no
        // cushion is read.
        Map cushionMap = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(inputStream, "utf-8");
            XmlUtils.beginDocument(xpp, "cushions");

            String dpiMode = "1";
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("cushions".equals(xpp.getName())) {
                        String mode = xpp.getAttributeValue(null, "dimensionMode");
                        if (!TextUtils.isEmpty(mode)) {
                            dpiMode = mode;
                        }
                    } else {
                        Cushion cushion = parseCushion(xpp, dpiMode, scene);
                        if (newScreen != -1) {
                            cushion.screen = newScreen;
                        }
                        if (cushion != null) {
                            if (cushionMap == null) {
                                cushionMap = new HashMap();
                            }
                            Map containerMap = (Map) cushionMap.get(cushion.cushionType);
                            if (containerMap == null) {
                                containerMap = new HashMap();
                                cushionMap.put(cushion.cushionType, containerMap);
                            }
                            List holeList = (List) containerMap.get(cushion.screen);
                            if (holeList == null) {
                                holeList = new ArrayList();
                                containerMap.put(cushion.screen, holeList);
                            }
                            holeList.add(cushion);
                        }
                    }
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            Log.w(tag, "load cushion map failed!", e);
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return cushionMap;
    }

    /**
     * 解析一个遮罩项
     * 
     * @return 不是遮罩项时返回null
     */
    private Cushion parseCushion(XmlPullParser xpp, String dpiMode, Scene scene) {
        // Only "cushion" tags produce a result. screen, x, y, spanX and spanY must be integers;
        // position uses computeCushionPosition, the span uses computeHolePosition, and the type is
        // always -100.
        Cushion cushion = null;
        if ("cushion".equalsIgnoreCase(xpp.getName())) {
            String screen = xpp.getAttributeValue(null, "screen");
            String x = xpp.getAttributeValue(null, "x");
            String y = xpp.getAttributeValue(null, "y");
            String spanX = xpp.getAttributeValue(null, "spanX");
            String spanY = xpp.getAttributeValue(null, "spanY");
            String icon = xpp.getAttributeValue(null, "icon");
            int[] position = Scene.computeCushionPosition(Integer.parseInt(x), Integer.parseInt(y),
                    dpiMode, scene);
            int[] span = Scene.computeHolePosition(Integer.parseInt(spanX), Integer.parseInt(spanY),
                    dpiMode, scene.resolutionWidth, scene.resolutionHeight);
            cushion = new Cushion();
            cushion.cushionType = -100;
            cushion.screen = Integer.parseInt(screen);
            cushion.right = span[0];
            cushion.bottom = span[1];
            cushion.left = position[0];
            cushion.top = position[1];
            cushion.path = icon;
        }
        return cushion;
    }

    /**
     * Acts only when the map already has an entry for the given type. For each screen from 0 to
     * screenCount minus 1 that has no hole list, a default grid is created and each cell is marked
     * used if it overlaps any stored favorite on that screen; screens already present are left
     * untouched.
     */
    @SuppressWarnings("rawtypes")
    private void fillCushionCells(Map objMap, Scene scene, int type) {
        Map containerMap = (Map) objMap.get(type);
        if (containerMap != null) {
            Map favoriteMap = loadFavoriteRects(scene.sceneId, type);
            // Integer division; for example cellLayoutWidth 480 with maxWidgetSpanX 4 gives cells
            // 120 wide, and any remainder is dropped.
            int width = scene.cellLayoutWidth / Launcher.maxWidgetSpanX;
            int height = scene.cellLayoutHeight / Launcher.maxWidgetSpanY;
            for (int screen = 0; screen < scene.screenCount; screen++) {
                List holes = (List) containerMap.get(screen);
                if (holes == null) {
                    holes = createDefaultCells(screen, scene);
                    List rects = (List) favoriteMap.get(screen);
                    for (Object hole : holes) {
                        SceneHole sceneHole = (SceneHole) hole;
                        Rect rect = new Rect(sceneHole.cellX, sceneHole.cellY, sceneHole.cellX
                                + width, sceneHole.cellY + height);
                        boolean interscts = isAnyRectIntersecting(rects, rect);
                        sceneHole.setUsed(interscts);
                    }
                    containerMap.put(screen, holes);
                }
            }
        }
    }

    /**
     * Returns false for a null list or rect. Rect.intersects uses strict comparisons, so
     * rectangles that only share an edge do not count: cell (0,0,120,120) and favorite
     * (120,0,240,120) give false.
     */
    @SuppressWarnings("rawtypes")
    private boolean isAnyRectIntersecting(List rects, Rect rect) {
        if (rect != null && rects != null) {
            boolean intersecting = false;
            for (Object obj : rects) {
                Rect r = (Rect) obj;
                intersecting = r.intersects(rect.left, rect.top, rect.right, rect.bottom);
                if (intersecting) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 提示是否执行恢复到系统默认桌面的方案
     * 
     * @param context
     */
    public static void showResetConfirm(Context context) {
        // Shows a confirmation dialog whose click handling is left to ResetClickListener.
        ViewFactory.createSimpleDialog(context, context.getString(R.string.scene_exit_scene), context.getString(R.string.scene_exit_scene_msg),
                new ResetClickListener(context)).show();
    }

    /**
     * 提示是否下载安装推荐的应用
     */
    public static void showDownloadDialog(Context context, RecommendMeta meta) {
        // The English name is used outside Chinese locales. apkPathSrc "http" offers a download
        // and "forward_http" offers to open the app; any other value shows no dialog.
        String applicationName = meta.applicationName;
        if (!ThemeStorage.isChineseLocale()) {
            applicationName = meta.applicationEnName;
        }
        if (meta.apkPathSrc.equals("http")) {
            ViewFactory.createSimpleDialog(context, context.getString(R.string.common_download_dialog_title),
                    context.getString(R.string.common_download_confirm_message, applicationName),
                    new ApkDownloadClickListener(context, applicationName, meta))
                    .show();
        }

        if (meta.apkPathSrc.equals("forward_http")) {
            ViewFactory.createSimpleDialog(context, context.getString(R.string.common_download_dialog_title),
                    context.getString(R.string.common_download_confirm_message, applicationName),
                    new OpenAppClickListener(context, meta))
                    .show();
        }

    }
}
