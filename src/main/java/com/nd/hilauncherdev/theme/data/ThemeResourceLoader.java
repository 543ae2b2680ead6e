/*
 * Loads the images of a single theme, either from the installed theme package's drawable resources
 * or from .b files under the theme directory, and falls back to the launcher's own drawable of the
 * same name when asked. findThemeDrawable is the core: getIcon converts an icon key to a resource
 * name and calls it, and it calls getDefaultDrawable when nothing was found. The package Resources
 * are created lazily and then kept for the loader's life. openPreviewStream follows the same two
 * branches for the preview0 image and otherwise returns the bundled preview.
 */
package com.nd.hilauncherdev.theme.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.android.pandahome.hd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取一个主题的图片：目录主题读 res/drawable 下的 .b 图片，APK主题读主题包的 drawable 资源，
 * 系统默认主题没有自己的图片
 */
public class ThemeResourceLoader {

    private final Context context;
    private final AptThemeInfo theme;
    /**
     * Created on first use by getPackageResources. A failed lookup leaves it null, so the next
     * call tries again.
     */
    private Resources packageResources;

    ThemeResourceLoader(Context context, AptThemeInfo theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * 图标键"包名|类名"对应的资源名，如 com.android.mms|com.android.mms.ui.conversationlist 为
     * com_android_mms_com_android_mms_ui_conversationlist
     */
    public static String toIconResName(String key) {
        // Lowercasing first makes mixed-case keys map to the same name; e.g. "Com.X|Com.X.Main"
        // becomes "com_x_com_x_main".
        return key.toLowerCase().replace('|', '_').replace('.', '_');
    }

    private Resources getPackageResources() {
        if (packageResources == null && context != null) {
            try {
                packageResources = context.createPackageContext(theme.getId(), 0).getResources();
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return packageResources;
    }

    private File getImageFile(String resName) {
        // Assumes getFilePath ends with a separator; e.g. a path "t/" and the name "preview0" give
        // "t/res/drawable/preview0.b".
        return new File(theme.getFilePath() + "res/drawable/" + resName + ".b");
    }

    /**
     * @param useDefault 主题没有该图片时是否取桌面自带的同名图片
     */
    public Drawable findThemeDrawable(String resName, boolean useDefault) {
        Drawable drawable = null;
        if (resName != null && theme.getType() == AptThemeInfo.TYPE_APK) {
            Resources res = getPackageResources();
            if (res != null) {
                // getIdentifier returns 0 when the theme package has no drawable of that name,
                // which leaves drawable null so the default can still be tried.
                int resId = res.getIdentifier(resName, "drawable", theme.getId());
                if (resId != 0) {
                    drawable = res.getDrawable(resId);
                }
            }
        } else if (resName != null && theme.getType() == AptThemeInfo.TYPE_APT) {
            File file = getImageFile(resName);
            if (file.exists()) {
                Bitmap bitmap = decodeImageFile(file);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
        }
        // Runs for every theme type, so a theme of neither listed type goes straight to the
        // default lookup; a null name also ends there and yields null.
        if (drawable == null && useDefault) {
            drawable = getDefaultDrawable(resName);
        }
        return drawable;
    }

    private static Bitmap decodeImageFile(File file) {
        // try-with-resources closes the stream even when decoding fails. decodeStream returns null
        // for data it cannot decode, and the caller treats that as a missing image.
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return 桌面自带的同名图片，没有时为null
     */
    public Drawable getDefaultDrawable(String resName) {
        if (resName == null || context == null) {
            return null;
        }
        Resources res = context.getResources();
        int resId = res.getIdentifier(resName, "drawable", context.getPackageName());
        return resId == 0 ? null : res.getDrawable(resId);
    }

    /**
     * 主题中应用的图标
     *
     * @param key 图标键"包名|类名"
     * @param useDefault 主题没有该图标时是否取桌面自带的同名图片
     */
    public Drawable getIcon(String key, boolean useDefault) {
        return key == null ? null : findThemeDrawable(toIconResName(key), useDefault);
    }

    /**
     * @return 主题预览图 preview0 的数据流；默认主题为桌面自带的预览图
     */
    public InputStream openPreviewStream() {
        try {
            if (theme.getType() == AptThemeInfo.TYPE_APK) {
                Resources res = getPackageResources();
                // A null Resources gives id 0, so a missing theme package falls through to the
                // bundled preview instead of throwing.
                int resId = res == null ? 0 : res.getIdentifier("preview0", "drawable", theme.getId());
                if (resId != 0) {
                    return res.openRawResource(resId);
                }
            } else if (theme.getType() == AptThemeInfo.TYPE_APT) {
                File file = getImageFile("preview0");
                if (file.exists()) {
                    return new FileInputStream(file);
                }
            }
            // Reached when the theme has no preview0 of its own. In every branch the caller owns
            // the returned stream and must close it.
            return context.getResources().openRawResource(R.drawable.theme_preview);
        } catch (IOException e) {
            // Only opening the FileInputStream can throw here, and the bundled preview is returned
            // in that case too.
            return context.getResources().openRawResource(R.drawable.theme_preview);
        }
    }
}
