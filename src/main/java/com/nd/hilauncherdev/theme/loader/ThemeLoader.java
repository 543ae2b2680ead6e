/*
 * Turns a theme zip package, or an already extracted theme folder, into an AptThemeInfo and
 * spreads the parts it bundles to where other components read them. unpackTheme extracts the zip
 * into a folder named from the zip name plus a timestamp. loadFromFile reads panda_theme.xml into
 * a node tree, and parseNode walks that tree to fill themeInfo. The folder may then be renamed
 * after the theme name. After that, the lock background, weather/clock, screen-lock and widget
 * helpers run, and wallpaper images are copied out. loadInstalledTheme follows the same path for
 * an existing folder. The single instance keeps themeId, themeInfo and the walk fields as state
 * shared between these steps, and the entry points that set themeId are synchronized.
 */
package com.nd.hilauncherdev.theme.loader;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.datamodel.ErrorCodeException;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ZipUtil;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.parser.JsonNode;
import com.nd.hilauncherdev.kitset.parser.JsonParser;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.config.ThemeConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 主题加载器
 */
@SuppressWarnings("unchecked")
public class ThemeLoader {

    /**
     * 加载过程中的临时变量
     */
    private com.nd.hilauncherdev.kitset.parser.JsonNode rootNode;
    /**
     * Only the value from the last load is meaningful: loadFromFile replaces this object at the
     * start of every parse, and parseNode, parseKeyConfig and loadNode fill and return it.
     */
    private com.nd.hilauncherdev.theme.data.AptThemeInfo themeInfo = new com.nd.hilauncherdev.theme.data.AptThemeInfo(ThemeStorage.getContext());
    /**
     * Set by unpackTheme or loadInstalledTheme before parsing, and later used to name the theme
     * folder and the wallpaper copies.
     */
    private String themeId = "";
    /**
     * nodeName, parentName and nodeValue are rewritten at every node parseNode visits.
     */
    private String nodeName = "";
    private String parentName = "";
    private String nodeValue = "";
    private static final ThemeLoader instance = new ThemeLoader();
    /**
     * Static, so a non-blank path given to loadFromFile replaces it for good; a later call with a
     * blank path rereads that last file rather than this default.
     */
    private static String themeFileName = "panda_theme.xml";
    /**
     * Written by makeTimeStamp; unpackTheme works from a local variable of the same name.
     */
    String timeStamp = "";

    /**
     * Runs once, when the static instance is built at class initialization, so the storage
     * directories are created before any load.
     */
    private ThemeLoader() {
        ThemeStorage.createDirectories();
    }

    /**
     * A null root skips parsing, and the caller gets back the fresh, unfilled themeInfo instead of
     * an exception.
     */
    private AptThemeInfo loadNode(com.nd.hilauncherdev.kitset.parser.JsonNode node) throws ErrorCodeException {
        if (node != null) {
            parseNode(node);
        }
        return themeInfo;
    }

    public static ThemeLoader getInstance() {
        return instance;
    }

    /**
     * 高级锁屏主题聚合加载
     */
    public static void importScreenLock(String tmpTUnzipPath, String themeId) {
        // tmpTUnzipPath must end with a separator, because file names are appended to it directly.
        // A missing screenlock.zip, or a target that would resolve outside THEMES_DIR, makes this
        // return silently.
        String path = tmpTUnzipPath + "screenlock.zip";
        File lock = new File(path);
        if (!lock.exists()) {
            return;
        }

        // Spaces in the theme id become underscores, so the id "Blue Sky" maps to the folder
        // THEMES_DIR/Blue_Sky/screenlock/.
        String skinPath = ThemeStorage.THEMES_DIR + themeId.replace(" ", "_") + "/screenlock/";
        if (!isInsideDir(ThemeStorage.THEMES_DIR, skinPath)) {
            return;
        }
        // Unlike importWidget there is no existence check, so the zip is extracted again on every
        // call.
        ZipUtil.extractZip(path, skinPath, false);

        Intent intent = new Intent("nd.pandahome.theme.THEME_91ZNS_IMPORT");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that have never been started still
        // get the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("themeid", themeId);
        intent.putExtra("skinPath", skinPath);
        ThemeStorage.getContext().sendBroadcast(intent);
    }

    /**
     * 天气，时钟主题聚合加载
     */
    public static void importWeather(String tmpTUnzipPath, String themeId, boolean fromInstalledTheme) {
        // The same weather.nwa archive is extracted into the weather skin folder and, for fresh
        // imports only, into the clock skin folder.
        String path = tmpTUnzipPath + "weather.nwa";
        File weatherLock = new File(path);
        if (!weatherLock.exists()) {
            return;
        }

        //weather 天气
        String skinPath = ThemeConfig.WEATHER_SKINS_DIR + themeId.replace(" ", "_") + "/";
        String tempPath = ThemeConfig.WEATHER_SKINS_DIR + themeId.replace(" ", "_") + ".tmp/";
        if (!isInsideDir(ThemeConfig.WEATHER_SKINS_DIR, skinPath) || !isInsideDir(ThemeConfig.WEATHER_SKINS_DIR, tempPath)) {
            return;
        }
        String modifyXlm = skinPath + "skin.xml";
        // A leftover .tmp folder, or a skin folder without skin.xml, marks an unfinished
        // extraction. Both folders are removed so the check below extracts again.
        if ((new File(tempPath).exists()) || !(new File(modifyXlm).exists())) { // 解压过程中安装，解压未完成
            FileUtil.deleteDirectory(skinPath);
            FileUtil.deleteDirectory(tempPath);
        }
        if (!(new File(skinPath).exists())) {
            ZipUtil.extractZip(path, skinPath, false);
        }
        // The weather broadcast goes out on every call, even when the skin folder already existed
        // and nothing was extracted.
        Intent intent = new Intent("nd.pandahome.theme.THEME_91CALENDAR_IMPORT");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("themeid", themeId);
        intent.putExtra("skinPath", skinPath);
        ThemeStorage.getContext().sendBroadcast(intent);

        // loadInstalledTheme passes true, so the clock part runs only when a zip is being
        // imported.
        if (!fromInstalledTheme) {
            //clock 时钟
            String clockSkinPath = ThemeStorage.CLOCK_SKINS_DIR + themeId.replace("/", "_") + "/";
            String clockTempPath = ThemeStorage.CLOCK_SKINS_DIR + themeId.replace("/", "_") + ".tmp/";
            if (!isInsideDir(ThemeStorage.CLOCK_SKINS_DIR, clockSkinPath) || !isInsideDir(ThemeStorage.CLOCK_SKINS_DIR, clockTempPath)) {
                // This return skips only the clock part; the weather broadcast has already been
                // sent.
                return;
            }
            String clockSkinXml = clockSkinPath + "skin.xml";
            if ((new File(clockTempPath).exists()) || !(new File(clockSkinXml).exists())) { // 解压过程中安装，解压未完成
                FileUtil.deleteDirectory(clockSkinPath);
                FileUtil.deleteDirectory(clockTempPath);
            }
            if (!(new File(clockSkinPath).exists())) {
                ZipUtil.extractZip(path, clockSkinPath, false);
                // The clock broadcast is sent only when this call actually extracted the skin.
                Intent clockIntent = new Intent("com.nd.android.pandahome.THEME_CLOCKWEATHER_IMPORT");
                clockIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                clockIntent.putExtra("themeid", themeId);
                ThemeStorage.getContext().sendBroadcast(clockIntent);
            }
        }
    }

    /**
     * Walks the tree depth first. nodeName, parentName and nodeValue are instance fields
     * overwritten at each node, so values read after a recursive call belong to the last
     * descendant. The root has no parent; loadFromFile clears parentName before each load.
     */
    private AptThemeInfo parseNode(JsonNode node) throws ErrorCodeException {
        if (node != null) {
            Map<String, String> nodeAttrs = node.getAttributes();
            nodeName = node.getName();
            nodeValue = node.getValue();
            if (nodeName != null && !"".equals(nodeName)) {
                // For example, "t:theme-config" becomes "theme-config".
                nodeName = stripPrefix(nodeName);
            }
            // The root has no parent, so parentName keeps its earlier value. Every other node
            // resets it to its own parent's name.
            if (node.getParent() != null) {
                parentName = node.getParent().getName();
                if (parentName != null && !"".equals(parentName)) {
                    parentName = stripPrefix(parentName);
                }
            }
            if ("theme-config".equalsIgnoreCase(nodeName)) {
                if (themeId != null && !"".equals(themeId)) {
                    themeInfo.setId(themeId.replace("_", " "));
                }
                String name = nodeAttrs.get("name");
                String en_name = nodeAttrs.get("en_name");
                // A descriptor with neither name nor en_name is rejected with code 20002, and
                // loadFromFile passes that code on.
                if (name == null && en_name == null) {
                    Log.w("ThemeLoader", "name attr is not found!");
                    throw new ErrorCodeException(20002);
                }
                if (name != null) {
                    themeInfo.setName(name);
                }
                if (en_name != null) {
                    themeInfo.setEnName(en_name);
                }
                String desc = nodeAttrs.get("desc");
                if (desc != null && !"".equals(desc)) {
                    themeInfo.setDescription(desc);
                }
                String version = nodeAttrs.get("version");
                if (version != null && !"".equals(version)) {
                    themeInfo.setVersion(version);
                } else {
                    // A missing or empty version defaults to "1".
                    themeInfo.setVersion("1");
                }
                String id_flag = nodeAttrs.get("id_flag");
                if (id_flag != null && !"".equals(id_flag)) {
                    // Underscores become spaces, so id_flag "blue_sky" gives both ids as "blue
                    // sky". The same mapping applies to en_name below.
                    themeInfo.setThemeId(id_flag.replace("_", " "));
                    themeInfo.setId(id_flag.replace("_", " "));
                } else {
                    if (en_name == null) {
                        // With neither id_flag nor en_name present, both ids become "0".
                        en_name = "0";
                    }
                    themeInfo.setThemeId(en_name.replace("_", " "));
                    themeInfo.setId(en_name.replace("_", " "));
                }

                //scene_id
                String sceneId = nodeAttrs.get("scene_id");
                if (!TextUtils.isEmpty(sceneId)) {
                    themeInfo.setSceneId(sceneId);
                } else {
                    // A missing or empty scene_id is stored as "-1".
                    themeInfo.setSceneId("-1");
                }
            }
            if (nodeValue != null && !"".equalsIgnoreCase(nodeValue)) {
                // Among nodes that carry text, only textcolor and textsize directly under
                // workspace are recorded, under the keys text_color and text_size.
                if ("workspace".equalsIgnoreCase(parentName)) {
                    if (nodeName.equalsIgnoreCase("textcolor")) {
                        themeInfo.getConfigMap().put("text_color", nodeValue);
                    } else if (nodeName.equalsIgnoreCase("textsize")) {
                        themeInfo.getConfigMap().put("text_size", nodeValue);
                    }
                }
            } else if ("keyConfig".equalsIgnoreCase(parentName)) {
                return parseKeyConfig(node);
            }
            if (node.hasChildren()) {
                List<JsonNode> children = node.getChildren();
                for (JsonNode child : children) {
                    parseNode(child);
                }
            }
        }
        return themeInfo;
    }

    /**
     * 高级桌面主题聚合加载
     */
    public static void importWidget(String tmpTUnzipPath, String themeId) {
        // The zip is extracted only when the widget folder does not exist yet, so earlier widget
        // files are kept. No broadcast is sent.
        String path = tmpTUnzipPath + "widget.zip";
        File widget = new File(path);
        if (!widget.exists()) {
            return;
        }

        String skinPath = ThemeStorage.THEMES_DIR + themeId.replace(" ", "_") + "/widget/";
        if (!isInsideDir(ThemeStorage.THEMES_DIR, skinPath)) {
            return;
        }
        if (!(new File(skinPath).exists())) {
            ZipUtil.extractZip(path, skinPath, false);
        }
    }

    /**
     * Pairs the value of the last intent child with the value of the last text child of one
     * keyConfig entry. For example, intent "a" and text "b" store a→b in the config map. If either
     * value is null or empty, nothing is stored.
     */
    private AptThemeInfo parseKeyConfig(JsonNode node) {
        if (node != null) {
            if (node.hasChildren()) {
                String key = "", value = "";
                List<JsonNode> children = node.getChildren();
                for (JsonNode child : children) {
                    if (child.getName() != null) {
                        String keyTagName = stripPrefix(child.getName());
                        if ("intent".equalsIgnoreCase(keyTagName)) {
                            key = child.getValue();
                        } else if ("text".equalsIgnoreCase(keyTagName)) {
                            value = child.getValue();
                        }
                    }
                }
                if (key != null && !"".equalsIgnoreCase(key) && value != null && !"".equalsIgnoreCase(value)) {
                    themeInfo.getConfigMap().put(key, value);
                }
            }
        }
        return themeInfo;
    }

    /**
     * Copies res/drawable/panda_lock_main_background.b to screenlock/lock_bg.jpg, but only when
     * the source exists and the target does not. Any failure is logged and swallowed, so it never
     * stops an import.
     */
    public static void loadThemeLockBg(String themeId) {
        try {
            String themePath = ThemeStorage.THEMES_DIR + themeId.replace(" ", "_");
            if (!isInsideDir(ThemeStorage.THEMES_DIR, themePath)) {
                return;
            }
            String clockLockDir = themePath + "/screenlock/";
            String lockSrc = themePath + "/" + "res/drawable/" + "panda_lock_main_background" + ".b";
            String lockTarget = clockLockDir + "lock_bg" + ".jpg";
            if (new File(lockSrc).exists() && !new File(lockTarget).exists()) {
                File flock = new File(clockLockDir);
                if (!flock.isDirectory()) {
                    flock.mkdirs();
                }
                FileUtil.copyFile(lockSrc, lockTarget);
            }
        } catch (Exception e) {
            Log.e("ThemeLoader", "loadThemeLockBg error!");
        }
    }

    /**
     * 去除前缀 prefix:name
     */
    private String stripPrefix(String s) {
        // With no colon, indexOf returns -1 and the whole string is just trimmed, so "ns:name "
        // becomes "name" and "name" stays "name". Callers check for null before calling.
        return s.substring(s.indexOf(":") + 1, s.length()).trim();
    }

    /**
     * 判断路径是否位于指定目录之下
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // Canonical paths resolve ".." and symbolic links, so an id such as "../x" that leaves
            // the base is rejected.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The added separator stops a sibling such as "/themes2" from passing as inside
            // "/themes"; the base folder itself also fails the check.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public AptThemeInfo loadFromFile(String filepath) throws ErrorCodeException {
        // The reset drops state from the previous load. Clearing parentName keeps a stale parent
        // from steering how the new root is handled.
        themeInfo = new AptThemeInfo(ThemeStorage.getContext());
        parentName = "";
        if (filepath != null && !"".equals(filepath.trim())) {
            themeFileName = filepath;
        }
        try {
            String content = readFileContent(themeFileName);
            // Format errors surface as JsonPathException and become code 20000. A missing file has
            // already become code 2 inside readFileContent.
            rootNode = JsonParser.parse(StringUtils.prepareXml(content));
            themeInfo = this.loadNode(rootNode);
        } catch (com.nd.hilauncherdev.kitset.parser.exception.JsonPathException e) {
            Log.w("ThemeLoader", "Xml format error. " + e);
            throw new ErrorCodeException(20000);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            throw e;
        }
        return themeInfo;
    }


    /**
     * 主题解压缩核心方法
     *
     * @param zipPath        主题文件路径
     * @param parseThemeName 是否解析主题名（从zip读取）
     */
    public synchronized AptThemeInfo unpackTheme(String zipPath, boolean parseThemeName) throws ErrorCodeException {
        // makeTimeStamp sleeps for about a second before returning, so back-to-back imports of the
        // same zip get different folder names.
        String timeStamp = makeTimeStamp();

        // The zip name is the text between the last '/' and the last '.', so "/sdcard/blue.zip"
        // gives "blue". The path must therefore have an extension after its last '/'.
        String zipName = zipPath.substring(zipPath.lastIndexOf("/") + 1, zipPath.lastIndexOf("."));
        themeId = zipName + timeStamp;

        String themePath = ThemeStorage.THEMES_DIR + themeId + "/";
        if (!TelephoneUtil.isExternalStorageMounted()) {
            Log.w("ThemeLoader", "sdcard is not found!");
            throw new ErrorCodeException(1);
        }
        // Extraction happens before the package is checked, so an invalid zip is removed
        // afterwards by the catch below.
        ZipUtil.extractZip(zipPath, themePath, false);

        AptThemeInfo themeInfo;

        // When parseThemeName is false, the zip is only extracted, its wallpapers are copied, and
        // null is returned.
        if (parseThemeName) {
            try {
                if (!hasThemeFile(themePath)) {// 判断是否属于主题的zip包
                    Log.w("ThemeLoader", "zip validate error!");
                    throw new ErrorCodeException(10000);
                }

                String xmlPath = themePath + "panda_theme.xml";
                themeInfo = loadFromFile(xmlPath);
                themeInfo.setPath(themeId + "/");

                // The temporary folder is renamed after the theme name, with spaces replaced, when
                // that name is non-blank and stays inside THEMES_DIR. An existing folder of that
                // name is deleted first, so importing again replaces it.
                if (!StringUtils.isBlank(themeInfo.getName())
                        && isInsideDir(ThemeStorage.THEMES_DIR, ThemeStorage.THEMES_DIR + themeInfo.getName().replace(" ", "_") + "/")) {
                    String name = themeInfo.getName();
                    // themeId is updated so that the wallpaper copy below reads from the renamed
                    // folder.
                    themeId = name.replace(" ", "_");

                    String newPath = ThemeStorage.THEMES_DIR + name.replace(" ", "_") + "/";
                    themeInfo.setPath(name.replace(" ", "_") + "/");

                    File file = new File(newPath);
                    if (file.exists()) {
                        FileUtil.deleteDirectory(newPath);
                    }
                    if (!FileUtil.renameFile(themePath, newPath)) { // 重命名解压文件失败
                        // The thrown code 0 is caught just below, which tries to delete themePath
                        // again and then rethrows.
                        FileUtil.deleteDirectory(themePath);
                        throw new ErrorCodeException(0);
                    }
                    themePath = newPath;
                }
                // The helpers get the theme id from the descriptor, which may differ from the
                // folder name, while themePath is where they find the nested zips.
                loadThemeLockBg(themeInfo.getThemeId()); //锁屏背景
                importWeather(themePath, themeInfo.getThemeId(), false); //加载天气主题包
                importScreenLock(themePath, themeInfo.getThemeId()); // 加载高级锁屏
                importWidget(themePath, themeInfo.getThemeId()); // 加载高级桌面
            } catch (ErrorCodeException err) {
                FileUtil.deleteDirectory(themePath);
                throw err;
            } catch (Exception e) {
                Log.w("ThemeLoader", e);
                throw new ErrorCodeException(0);
            }
        } else {
            themeInfo = null;
        }

        // Copies each wallpaper*.b file to the wallpaper directory, prefixed with themeId and
        // renamed to .jpg. For example, wallpaper1.b in folder Blue_Sky becomes
        // Blue_Skywallpaper1.jpg. If the folder is missing, listFiles returns null and nothing is
        // copied.
        File dir = new File(ThemeStorage.THEMES_DIR + themeId + "/" + "res/drawable");
        File[] files = dir.listFiles(new WallpaperFileFilter(this)); // 主题包中的壁纸文件
        if (files != null) {
            for (File imageFile : files) {
                String sourceName = imageFile.getAbsolutePath();
                String targetName = WallPaperStorage.getWallpaperDir() + themeId + imageFile.getName().replace(".b", ".jpg");
                FileUtil.copyFile(sourceName, targetName); // 复制壁纸到larunch加载目录
            }
        }

        return themeInfo;
    }

    /**
     * 生成时间戳
     */
    public synchronized String makeTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        int Year = calendar.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added.
        int Month = calendar.get(Calendar.MONTH);
        Month = Month + 1;
        int Day = calendar.get(Calendar.DAY_OF_MONTH);
        int HOUR = calendar.get(Calendar.HOUR_OF_DAY);
        int MINUTE = calendar.get(Calendar.MINUTE);
        int SECOND = calendar.get(Calendar.SECOND);

        try {
            // Sleeping while holding the lock means the next caller reads a later second, so
            // timestamps stay distinct.
            Thread.sleep(1050);
        } catch (Exception e) {
        }
        // The fields are joined without zero padding, so the length of the string varies.
        timeStamp = "" + Year + Month + Day + HOUR + MINUTE + SECOND;
        return this.timeStamp;
    }


    /**
     * 读文件内容
     */
    public String readFileContent(String filePath) throws ErrorCodeException {
        // Lines are joined with nothing between them, so line breaks are dropped before parsing.
        StringBuffer sb = new StringBuffer();
        BufferedReader reader;
        String line;
        try {
            File f = new File(filePath);
            reader = new BufferedReader(new FileReader(f));
            while (reader.ready()) {
                line = reader.readLine();
                sb.append(line);
            }
            reader.close();
        } catch (FileNotFoundException e) {
            // A missing file becomes code 2. Other read errors are only logged, and whatever was
            // read so far is returned.
            Log.w("ThemeLoader", "Can not find file :" + filePath + e);
            throw new ErrorCodeException(2);
        } catch (IOException e) {
            Log.w("ThemeLoader", "Read xml IOException :" + e);
        }
        return sb.toString();
    }

    /**
     * 是否主题zip文件
     *
     * @param file zip解压目录
     */
    public boolean hasThemeFile(String file) {
        // The directory argument must end with a separator, because the file name is appended
        // directly.
        File themeFile = new File(file + "panda_theme.xml");
        return themeFile.exists();
    }

    /**
     * 导入主题ZIP包
     *
     * @param filePath 文件路径
     * @return 主题信息
     */
    public synchronized AptThemeInfo importThemeZip(String filePath) throws ErrorCodeException {
        return unpackTheme(filePath, true);
    }

    /**
     * load已安装的主题
     *
     * @param zipName 主题Id
     */
    public synchronized AptThemeInfo loadInstalledTheme(String zipName) throws ErrorCodeException {
        // zipName is the name of an existing folder under THEMES_DIR, not a zip path.
        themeId = zipName;

        String path = ThemeStorage.THEMES_DIR + themeId + "/";
        if (!TelephoneUtil.isExternalStorageMounted()) {
            Log.w("ThemeLoader", "sdcard is not found!");
            throw new ErrorCodeException(1);
        }
        AptThemeInfo themeInfo;
        try {
            String xmlPath = path + "panda_theme.xml";
            themeInfo = loadFromFile(xmlPath);

            // The id and theme id are forced to the folder name with underscores turned into
            // spaces, overriding what the descriptor set.
            themeInfo.setId(themeId.replace("_", " "));
            themeInfo.setThemeId(themeId.replace("_", " "));
            themeInfo.setPath(themeId + "/");

            loadThemeLockBg(themeInfo.getThemeId());
            importWeather(path, themeInfo.getThemeId(), true);
            importScreenLock(path, themeInfo.getThemeId()); // 加载高级锁屏
            importWidget(path, themeInfo.getThemeId()); // 加载高级桌面
        } catch (ErrorCodeException err) {
            // Any ErrorCodeException, including a parse failure, deletes the installed theme
            // folder.
            FileUtil.deleteDirectory(path);
            throw err;
        }

        File dir = new File(ThemeStorage.THEMES_DIR + themeId + "/" + "res/drawable");
        File[] files = dir.listFiles(new WallpaperFileFilter2(this)); // 主题包中的壁纸文件
        if (files != null) {
            for (File imageFile : files) {
                String sourceName = imageFile.getAbsolutePath();
                String targetName = WallPaperStorage.getWallpaperDir() + themeId + imageFile.getName().replace(".b", ".jpg");
                FileUtil.copyFile(sourceName, targetName); // 复制壁纸到larunch加载目录
            }
        }

        return themeInfo;
    }
}
