/*
 * Shared static helpers for the theme shop, built around a context and an activity that init
 * stores. getString, the toasts, the platform checks and several other helpers depend on that
 * state, so init must run first; getString throws before then. Downloads go through openConnection
 * and downloadFile into the directories defined here, with getFileName turning a url into a stable
 * cache name. Most of the path and string methods are aliases of a few real ones.
 */
package com.nd.hilauncherdev.shop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.framework.download.HttpClientHelper;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 主题商店公用方法: 上下文, 字符串, 网络请求, 缓存目录与文件下载
 */
public class ShopUtils {

    /** 商店根目录 */
    public static final String BASE_DIR = PandaPaths.SHOP_DIR;
    /** 场景等资源包的下载目录 */
    public static final String baseDir = BASE_DIR + "/download/";
    /** 场景商店的数据目录 */
    public static final String DATA_PATH = BASE_DIR + "/scene/";
    /** 主题商店图片缓存目录 */
    public static final String CACHE_DIR = PandaPaths.THEME_CACHE_DIR + "/";
    /**
     * These aliases all hold the same string as CACHE_DIR, so images from every path method land
     * in one directory.
     */
    public static final String cacheDir = CACHE_DIR;
    public static final String THEME_CACHE_DIR = CACHE_DIR;
    public static final String imageDir = CACHE_DIR;
    public static final String imageCacheDir = CACHE_DIR;
    /** 图标缓存目录 */
    public static final String ICON_DIR = BASE_DIR + "/icon_cache/";
    public static final String ICON_CACHE_DIR = ICON_DIR;

    /**
     * Set by init and kept for the life of the process; the most recent init wins.
     */
    private static Context context;

    /**
     * Used in preference to context for toasts when it is set.
     */
    private static Activity activity;

    /** 商店的界面启动时调用: 记下上下文, 并启动帐号平台 (购买, 订单与作者入口都要用到) */
    public static void init(Context appContext, Activity current) {
        context = appContext;
        activity = current;
        // The platform receives appContext, so it registers a login listener only if that context
        // itself implements PayStateListener.
        PlatformHelper.initPlatform(appContext);
    }

    public static void initShop(Context appContext, Activity current) {
        init(appContext, current);
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getResString(int resId) {
        return context.getResources().getString(resId);
    }

    public static Drawable getDrawable(String path) {
        return getDrawableFromFile(path);
    }

    public static Drawable loadDrawable(String path) {
        return getDrawableFromFile(path);
    }

    public static Drawable getDrawableFromFile(String path) {
        // A null path or a missing file returns null without any attempt to decode.
        if (path == null || !new File(path).exists())
            return null;
        try {
            return Drawable.createFromPath(path);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }

    public static void showToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        showToast(activity != null ? activity : context, text);
    }

    public static void showMessage(String text) {
        Toast.makeText(activity != null ? activity : context, text, Toast.LENGTH_LONG).show();
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null)
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    /** 收费主题的价格显示为红色, 免费的为绿色 */
    public static void setPriceStyle(TextView priceView, boolean charge) {
        priceView.setTextColor(charge ? Color.rgb(0xE0, 0x40, 0x30) : Color.rgb(0x30, 0xA0, 0x40));
    }

    public static void hideSoftInput(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service or the view is missing.
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmpty(String s) {
        // Unlike isBlank, a string of spaces is not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyString(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 价格为空或为 0 即免费 */
    public static boolean isFree(String price) {
        if (isBlank(price))
            return true;
        try {
            // "0" and "-1" count as free; text that is not a number, such as "abc", counts as
            // paid.
            return Float.parseFloat(price.trim()) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseInt(String s) {
        if (isBlank(s))
            return 0;
        try {
            // Blank or malformed input gives 0; for example, " 12 " gives 12 but "1.5" gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 中文系统走主题商店的域名, 其他走主题市场 */
    public static boolean isThemeShop() {
        return isChinaVersion();
    }

    public static boolean isChinaVersion() {
        // Only the language is checked, so Chinese in any region returns true.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isPlatformLogin() {
        return PlatformHelper.isLoggedIn();
    }

    /** 平台可用时下载收费主题前不再确认 */
    public static boolean isNdComEnabled() {
        return context != null && PlatformHelper.isAvailable(context);
    }

    public static boolean isLandscape() {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        return ScreenMetrics.getInstance().isTablet();
    }

    public static boolean isSmallScreen() {
        return ScreenMetrics.getInstance().isSmallScreen();
    }

    public static boolean useTwoColumns() {
        // Two columns are used only on a phone in portrait.
        return !isTablet() && !isLandscape();
    }

    public static String httpGet(String url, String charset) {
        return HttpClientHelper.httpGet(url, charset, null);
    }

    public static String fetchContent(String url, String charset) {
        return httpGet(url, charset);
    }

    public static String downloadString(String url, String charset) {
        return httpGet(url, charset);
    }

    /** 由 url 得到缓存文件名: url 的 md5 加上原扩展名 */
    public static String getFileName(String url) {
        if (url == null)
            return "";
        String path = url;
        // The query is dropped only to find the extension; the hash is still taken over the full
        // url.
        int query = path.indexOf('?');
        if (query >= 0)
            path = path.substring(0, query);
        String ext = "";
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5)
            ext = path.substring(dot);
        return Md5Utils.md5Hex(url) + ext;
    }

    public static String getCachePath(String url, String dir) {
        return dir + getFileName(url);
    }

    public static String cachePath(String url, String dir) {
        return getCachePath(url, dir);
    }

    public static String getCachedFilePath(String url, String dir) {
        return getCachePath(url, dir);
    }

    public static String buildFilePath(String url, String dir) {
        return getCachePath(url, dir);
    }

    public static String getLocalPath(String url, String dir) {
        return getCachePath(url, dir);
    }

    public static String getLocalFilePath(String url, String dir) {
        return getCachePath(url, dir);
    }

    /** 商店的下载都从这里打开连接 */
    public static HttpURLConnection openConnection(String url) throws java.io.IOException {
        // Only spaces are escaped, and unlike ShopDataUtils.resolveUrl the url is not trimmed.
        return (HttpURLConnection) new URL(url.replaceAll(" ", "%20")).openConnection();
    }

    /** 下载到临时文件, 完成后改名, 中断的下载不会留下半个文件 */
    public static boolean downloadFile(String url, String path) {
        // An empty url or path fails without touching the network.
        if (isEmpty(url) || isEmpty(path))
            return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        // The temp name is the path plus .tmp in the same directory, so the final rename stays
        // within one directory.
        File temp = new File(path + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = openConnection(url);
            // A 10-second connect timeout and a 30-second read timeout bound a stalled download.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200 counts as failure, redirects included; nothing has been
            // written at this point.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            // The stream is closed and nulled before the rename, so the data is flushed and
            // finally does not close it a second time.
            out.close();
            out = null;
            return temp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            // A partial temp file is removed on any error.
            temp.delete();
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
            // The connection is released on every path, including the early return for a bad
            // status.
            if (conn != null)
                conn.disconnect();
        }
    }

    public static boolean downloadImage(String url, String path) {
        return downloadFile(url, path);
    }

    /** 清除图片与图标缓存; all 为 true 时连下载目录一起清除 */
    public static void clearCache(boolean all) {
        // Only the contents are removed; the directories themselves stay for later writes.
        deleteChildren(new File(CACHE_DIR));
        deleteChildren(new File(ICON_DIR));
        if (all)
            deleteChildren(new File(baseDir));
    }

    /** 重新取主题商店封面等图片地址并预取到缓存; force 为 true 时先清掉旧的缓存 */
    public static void refresh(boolean force) {
        if (force)
            deleteChildren(new File(CACHE_DIR));
        java.util.HashMap urls = com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi.getThemeImageUrls();
        for (Object url : urls.values()) {
            if (url == null)
                continue;
            String path = getCachePath((String) url, CACHE_DIR);
            // Images already cached are skipped, so a refresh without force fetches only new ones;
            // the downloads run one after another on the calling thread.
            if (!new File(path).exists())
                downloadFile((String) url, path);
        }
    }

    /**
     * Depth-first: a directory's children are deleted before the directory itself, because a
     * non-empty directory cannot be deleted. The root passed in is kept.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                deleteChildren(f);
            f.delete();
        }
    }
}
