/*
 * Prepares theme image files on disk: it caches an APK theme's thumbnail drawable as a PNG in the
 * thumbnail folder, and it unpacks a zip archive into a folder next to it. Each step does nothing
 * when its output already exists, so both can be called again safely.
 */
package com.nd.hilauncherdev.theme.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ZipUtil;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

import java.io.File;

/**
 * 准备主题的图片文件
 */
public class ThemeFileHelper {

    /**
     * APK主题的缩略图按包名缓存在缩略图目录中；目录主题的图片本就在主题目录中
     */
    public static void prepareThemeResources(Context context, String themeId) {
        AptThemeInfo theme = ThemeFileUtil.getAptTheme(themeId);
        if (theme == null || theme.getType() != AptThemeInfo.TYPE_APK) {
            return;
        }
        // The cache file is named themeId plus ".b", and its presence alone marks the thumbnail as
        // done, so an existing file is never rewritten.
        File thumbnail = new File(ThemeStorage.THUMBNAIL_DIR + themeId + ".b");
        if (thumbnail.exists()) {
            return;
        }
        Drawable drawable = theme.getThemeDrawable("thumbnail");
        Bitmap bitmap = drawable == null ? null : BitmapUtils.drawableToBitmap(drawable);
        if (bitmap != null) {
            FileUtil.saveBitmapWithFormat(ThemeStorage.THUMBNAIL_DIR, themeId + ".b", bitmap, Bitmap.CompressFormat.PNG);
        }
    }

    /**
     * 把压缩包解压到同名目录中（去掉扩展名），已解压过的不再解压
     */
    public static void extractThumbnails(Context context, String zipFilePath) {
        if (zipFilePath == null || !new File(zipFilePath).exists()) {
            return;
        }
        int dot = zipFilePath.lastIndexOf('.');
        // The folder is the path without its extension, so /x/t.zip gives /x/t/, while a dot that
        // appears only in a folder name, as in /x.y/t, gives /x.y/t_files/.
        String outPath = (dot > zipFilePath.lastIndexOf('/') ? zipFilePath.substring(0, dot) : zipFilePath + "_files") + "/";
        if (!new File(outPath).isDirectory()) {
            ZipUtil.extractZip(zipFilePath, outPath, false);
        }
    }
}
