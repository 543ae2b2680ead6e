/*
 * Central place for external-storage paths, with small helpers for file names, URL-based cache
 * names, locale checks and fetching text over HTTP. The directory constants are built once at
 * class load from the external storage directory, and HD_DIR is the root of most of them.
 * setContext stores a process-wide context that isStorageReady and subclasses such as ThemeStorage
 * read; until it is set, context-dependent checks fall back to defaults.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 该对应的存储卡目录
 */
public class PandaPaths {
	
	//PandaHome 目录
    public static final String PANDA_HOME_DIR = Environment.getExternalStorageDirectory() + "/PandaHome2";
    
    public static final String WIRELESS_DIR =  Environment.getExternalStorageDirectory() + "/Sample Vendor";
    public static final String HD_DIR =  WIRELESS_DIR + "/PandaHome2HD";
    public static final String NOMEDIA_DIR = HD_DIR + "/.nomedia";
    public static final String CLOCK_SKINS_DIR = HD_DIR + "/91clockandweather/skins/";
    public static final String THEMES_DIR = HD_DIR + "/Themes/";
    public static final String CACHES_DIR = HD_DIR + "/caches/";
    public static final String THUMBNAIL_DIR = HD_DIR + "/LocalThemeThumbnail/";
    public static final String PANDA_THEMES_DIR = CACHES_DIR + "panda_themes/";
    public static final String BACKUP_DIR = HD_DIR + "/Backup/";
    public static final String EXCEPTION_BACKUP_DIR = HD_DIR + "/ExceptionBackup/";
    public static final String SHARE_DIR = HD_DIR + "/Share/";
    public static final String DOWNLOADS_DIR = HD_DIR + "/Downloads/";

    public static final String SHOP_DIR = HD_DIR + "/myshop"; // 我的商店家目录
    public static final String THEME_CACHE_DIR = SHOP_DIR + "/theme_cache"; // 主题缓存目录
    public static final String THEME_PACKAGE_DIR = SHOP_DIR + "/theme_package"; // 主题包目录

    public static int iconSize = 33;
    
    private static boolean cachedStorageAvailable = true;
    /**
     * State -1 means isStorageReady has not computed a value yet; after the first computation it
     * is 0 and cachedStorageAvailable is returned as is.
     */
    private static int cachedStorageState = -1;
    private static Context context = null;
    
    public static String getFileName(String path) {
        String fileName = "";

        if (null != path && !"".equals(path)) {

            // Splits on '/', so "a/b/c.png" gives "c.png" and a path with no slash comes back
            // whole; split drops trailing empty pieces, so "a/b/" gives "b".
            String[] substring = path.split("\\/");

            fileName = substring[substring.length - 1];
        }
        return fileName;
    }

    // 取路径的文件名，拼到目录之后
    public static String getLocalFilePath(String path, String dir) {
        String fileName = getFileName(path == null ? "" : path);
        return StringUtils.formatPath(dir + fileName);
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static boolean isStorageReady() {
        // The first call made after setContext computes the value once and caches it; calls made
        // before any context exists return the default true without caching, so the check is tried
        // again later.
        if (cachedStorageState != -1) {
            return cachedStorageAvailable;
        }
        if (context == null) {
            return cachedStorageAvailable;
        }

        cachedStorageState = 0;
        cachedStorageAvailable = TelephoneUtil.isChineseLocale(context);
        return cachedStorageAvailable;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 网址在缓存目录中对应的文件：目录加网址的MD5
     */
    public static String buildEncodedPath(String url, String dir) {
        // The file name is the MD5 of the whole URL from StringUtils.toMd5, so equal URLs map to
        // the same file under dir.
        return com.nd.hilauncherdev.kitset.util.FileUtil.toDirPath(dir) + "/" + com.nd.hilauncherdev.kitset.util.StringUtils.toMd5(url);
    }

    /**
     * 系统语言为中文
     */
    public static boolean isChineseLanguage() {
        return "zh".equalsIgnoreCase(java.util.Locale.getDefault().getLanguage());
    }    

    
    public static String urlEncode(String input) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < input.length(); ++i) {
            char ch = input.charAt(i);
            // Characters 0 to 255 other than space pass through unchanged, so ASCII punctuation
            // such as '?' and '&' and Latin-1 letters stay as they are; space and every character
            // above 255 are written as percent-escaped UTF-8 bytes, so ' ' gives "%20".
            if (ch >= ((char)0) && ch <= ((char)255) && ch != ' ') {
                buf.append(ch);
            } else {
                // If encoding throws, the empty array stays and the character is left out of the
                // result.
                byte[] bytes = new byte[0];
                try {
                    bytes = Character.toString(ch).getBytes("UTF-8");
                } catch (Exception e) {
                }
                for (int j = 0; j < bytes.length; ++j) {
                    int value = bytes[j];
                    // Java bytes are signed, so 0xE4 reads as -28 and toHexString would give
                    // "ffffffe4"; adding 256 restores 228 and yields "E4". Every escaped byte is
                    // at least 0x20, so each escape has two hex digits.
                    if (value < 0)
                        value += 256;
                    buf.append("%" + Integer.toHexString(value).toUpperCase());
                }
            }
        }
        return buf.toString();
    }
    
    public static String fetchUrlContent(String urlStr) {
        InputStream in = null;
        try {
            // The whole string is encoded, but ':' and '/' are below 256 and pass through, so only
            // spaces and characters above Latin-1 change.
            URL url = new URL(urlEncode(urlStr));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            in = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Lines are joined with no separator, so a body "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception ex) {
            Log.e("com.nd.hilauncherdev", "getURLContent:" + urlStr);
            ex.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the raw stream is closed even when reading
            // stopped partway.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
