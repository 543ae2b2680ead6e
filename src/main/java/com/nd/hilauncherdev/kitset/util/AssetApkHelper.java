package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads resources from outside APKs and installs APKs bundled in this app's assets.
 */
public class AssetApkHelper {
    // Builds a Resources object for an APK file through the hidden AssetManager.addAssetPath
    public static Resources loadResourcesFromApk(String apkPath, Context context) {
        Resources resources = null;
        try {
            // clsArr, clsArr2 and the DisplayMetrics built below are never used; only the
            // reflection from the forName line on has any effect.
            Class[] clsArr = new Class[1];
            clsArr[0] = String.class;
            Object[] objArr = new Object[1];
            objArr[0] = apkPath;
            new DisplayMetrics().setToDefaults();
            Class[] clsArr2 = new Class[4];
            clsArr2[0] = File.class;
            clsArr2[1] = String.class;
            clsArr2[2] = DisplayMetrics.class;
            clsArr2[3] = Integer.TYPE;
            Class<?> assetManagerClass = Class.forName("android.content.res.AssetManager");
            Object obj = assetManagerClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            // addAssetPath is not public API, so it is reached by reflection; any failure is
            // printed and null is returned.
            assetManagerClass.getDeclaredMethod("addAssetPath", String.class).invoke(obj, apkPath);
            Class<Resources> resourcesClass = Resources.class;
            Resources resources2 = context.getResources();
            // The new Resources shares this app's display metrics and configuration, so qualifiers
            // resolve as they do for the app.
            resources = resourcesClass.getConstructor(obj.getClass(), resources2.getDisplayMetrics().getClass(), resources2.getConfiguration().getClass()).newInstance(obj, resources2.getDisplayMetrics(), resources2.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    public static void installApk(Context context, File file) {
        ApkInstaller.installApkFile(context, file);
    }

    /**
     * Copies the asset into private files under the same name, then hands it to the installer.
     */
    public static void copyAssetAndInstall(Context context, String str) {
        FileOutputStream openFileOutput = null;
        AssetManager assets = context.getAssets();
        InputStream open = null;
        try {
            open = assets.open(str);
            // mode 1: world-readable, so the installer can read the copied file
            openFileOutput = context.openFileOutput(str, 1);
            // Streams in 1 KB chunks; a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                if (read == -1) {
                    break;
                }
                openFileOutput.write(bArr, 0, read);
            }
            openFileOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (openFileOutput != null) {
                try {
                    openFileOutput.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Installation is attempted even if the copy failed with an IOException, so a partial file
        // may reach the installer.
        installApk(context, new File(context.getFileStreamPath(str).getAbsolutePath()));
    }

    /**
     * Shows the dialog only if a root-level asset matches the name, ignoring case; otherwise it
     * does nothing.
     */
    public static void showAssetInstallDialog(Context context, String str, CharSequence title, CharSequence message) {
        String[] strArr;
        AssetManager assets = context.getAssets();
        try {
            strArr = assets.list("");
            if (strArr == null) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        boolean z = false;
        String[] strArr2 = strArr;

        for (String substring : strArr2) {
            if (substring.equalsIgnoreCase(str)) {
                z = true;
                break;
            }
        }
        if (z) {
            ViewFactory.createDialogWithButtons(context, -1, title, message, context.getText(R.string.common_install_now), context.getText(R.string.common_button_cancel), new AssetInstallConfirmListener(context, str), null).show();
        }
    }

    /**
     * Same asset check as above, with a caller-chosen icon and button texts; returns whether the
     * dialog was shown.
     */
    public static boolean showAssetInstallDialogWithOptions(Context context, String str, int i, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText) {
        String[] strArr;
        AssetManager assets = context.getAssets();
        try {
            strArr = assets.list("");
            if (strArr == null) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        boolean z = false;
        String[] strArr2 = strArr;

        String[] strArr3 = strArr2;
        int length = strArr3.length;
        int i2 = 0;
        while (true) {
            if (i2 < length) {
                if (strArr3[i2].equalsIgnoreCase(str)) {
                    z = true;
                    break;
                }
                i2++;
            } else {
                break;
            }
        }
        if (z) {
            ViewFactory.createDialogWithButtons(context, i, title, message, okText, cancelText, new AssetInstallOkListener(context, str), null).show();
            return true;
        }
        return false;
    }

    public static boolean showWidgetInstallConfirm(Context context, String str, String title) {
        return showAssetInstallDialogWithOptions(context, str, -1, context.getText(R.string.common_tip), context.getString(R.string.panda_widget_confirm_install, title), context.getText(R.string.common_button_confirm), context.getText(R.string.common_button_cancel));
    }

    /**
     * Returns null for an empty path or a file the package manager cannot parse.
     */
    public static PackageInfo getArchivePackageInfo(Context context, String apkFilePath) {
        PackageInfo returnInfo = null;
        if (!StringUtils.isEmpty(apkFilePath)) {
            PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0);
            if (archiveInfo != null) {
                returnInfo = archiveInfo;
            }
        }
        return returnInfo;
    }

    /**
     * False when the package is not installed or the archive cannot be read, since the resulting
     * NullPointerException is caught.
     */
    public static boolean isInstalledVersionSameAsArchive(Context context, String str, String apkFilePath) {
        boolean z = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            PackageInfo archiveInfo = getArchivePackageInfo(context, apkFilePath);
            if (packageInfo.packageName.equals(archiveInfo.packageName) && packageInfo.versionCode == archiveInfo.versionCode) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isArchiveInfoAvailable(Context context, String apkFilePath) {
        if (!StringUtils.isEmpty(apkFilePath)) {
            return context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0) != null;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when the archive cannot be parsed; flag 1 is GET_ACTIVITIES.
     */
    public static int getArchiveVersionCode(Context context, String apkFilePath) {
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 1);
        return archiveInfo != null ? archiveInfo.versionCode : -1;
    }

    /**
     * Like getArchivePackageInfo but also returns null on any exception, including a null path.
     */
    public static PackageInfo getArchivePackageInfoSafe(Context context, String apkFilePath) {
        PackageInfo returnInfo = null;
        try {
            returnInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0);
        } catch (Exception e) {
        }
        return returnInfo;
    }
}
