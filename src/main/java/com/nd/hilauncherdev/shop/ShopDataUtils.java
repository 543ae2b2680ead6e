/*
 * Stateless helpers that the shop screens use for display text, storage and network checks, and
 * cache paths. The network and package checks read the context stored in ShopUtils, so they answer
 * false until ShopUtils.init has run.
 */
package com.nd.hilauncherdev.shop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

/**
 * 主题商店数据的处理: 显示文本, 存储卡与网络状态, 缓存文件路径
 */
public class ShopDataUtils {

    /** 微信分享描述的最大字数 */
    private static final int MAX_DESCRIPTION_LENGTH = 100;

    public static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty here, unlike ShopUtils.isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /** 空值显示为空串 */
    public static String toDisplayText(String s) {
        return s == null ? "" : s.trim();
    }

    public static String formatDescription(String description) {
        // Runs of whitespace, newlines included, collapse to a single space before the length is
        // measured.
        String text = toDisplayText(description).replaceAll("\\s+", " ");
        if (text.length() > MAX_DESCRIPTION_LENGTH)
            text = text.substring(0, MAX_DESCRIPTION_LENGTH - 3) + "...";
        return text;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 下载需要可写的存储卡 */
    public static boolean canDownload() {
        if (!isSdCardAvailable())
            return false;
        File dir = new File(ShopUtils.BASE_DIR);
        // Creating the directory first makes the writability check meaningful on first use.
        if (!dir.exists())
            dir.mkdirs();
        return dir.exists() && dir.canWrite();
    }

    public static boolean isNetworkAvailable() {
        Context context = ShopUtils.getContext();
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 装有微信时才可分享到微信 */
    public static boolean isWeixinEnabled() {
        Context context = ShopUtils.getContext();
        if (context == null)
            return false;
        try {
            // Any installed version counts; only NameNotFoundException means the app is absent.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 下载地址中的空格转为 %20 */
    public static String resolveUrl(String url) {
        return url == null ? null : url.trim().replaceAll(" ", "%20");
    }

    /** 缓存中的文件路径; 文件不存在时返回 null */
    public static String getLocalPath(String path) {
        // A null path and a missing file both give null, so callers can test the result for
        // presence.
        return path != null && new File(path).exists() ? path : null;
    }

    public static String getCacheFileName(String path) {
        return getLocalPath(path);
    }
}
