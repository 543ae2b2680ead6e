/*
 * Installs APKs shipped in the app's assets and reads package data from APK files. The dialog
 * methods first confirm that an asset with the given name exists (case-insensitive), then show a
 * dialog whose positive listener calls copyAssetAndInstall. That method copies the asset into
 * private file storage and hands the copy to ApkInstaller. The archive helpers wrap
 * PackageManager.getPackageArchiveInfo, and loadResourcesFromApk builds a Resources object over
 * another APK through reflection.
 */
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

public class AssetApkHelper {
    // Builds a Resources object for an APK file through the hidden AssetManager.addAssetPath
    public static Resources loadResourcesFromApk(String apkPath, Context context) {
        Resources resources = null;
        try {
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
            // A fresh AssetManager is created reflectively and given apkPath, so its resources
            // come only from that APK, paired with this app's display metrics and configuration.
            // Any reflective failure is printed and null is returned.
            Class<?> assetManagerClass = Class.forName("android.content.res.AssetManager");
            Object assetManager = assetManagerClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            assetManagerClass.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager, apkPath);
            Class<Resources> resourcesClass = Resources.class;
            Resources appResources = context.getResources();
            resources = resourcesClass.getConstructor(assetManager.getClass(), appResources.getDisplayMetrics().getClass(), appResources.getConfiguration().getClass()).newInstance(assetManager, appResources.getDisplayMetrics(), appResources.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    public static void installApk(Context context, File file) {
        ApkInstaller.installApkFile(context, file);
    }

    public static void copyAssetAndInstall(Context context, String fileName) {
        FileOutputStream output = null;
        AssetManager assets = context.getAssets();
        InputStream input = null;
        try {
            // The asset is copied under the same name into the app's files directory in 1 KB
            // chunks; read returns -1 at the end of the stream.
            input = assets.open(fileName);
            // world-readable, so the installer can read the copied file
            output = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Runs after the streams are closed, whether or not the copy succeeded; getFileStreamPath
        // points at the same file openFileOutput wrote.
        installApk(context, new File(context.getFileStreamPath(fileName).getAbsolutePath()));
    }

    public static void showAssetInstallDialog(Context context, String fileName, CharSequence title, CharSequence message) {
        String[] names;
        AssetManager assets = context.getAssets();
        try {
            // Only the asset root is listed; a null list or an IOException ends the method with no
            // dialog.
            names = assets.list("");
            if (names == null) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        boolean found = false;

        for (String name : names) {
            if (name.equalsIgnoreCase(fileName)) {
                found = true;
                break;
            }
        }
        // No listener is given for the negative button; only the positive one copies and installs.
        if (found) {
            ViewFactory.createDialogWithButtons(context, -1, title, message, context.getText(R.string.common_install_now), context.getText(R.string.common_button_cancel), new AssetInstallConfirmListener(context, fileName), null).show();
        }
    }

    /**
     * Same asset check as showAssetInstallDialog, but with a caller-supplied resId and texts.
     * Returns true only when the asset was found and the dialog shown.
     */
    public static boolean showAssetInstallDialogWithOptions(Context context, String fileName, int resId, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText) {
        String[] names;
        AssetManager assets = context.getAssets();
        try {
            names = assets.list("");
            if (names == null) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        boolean found = false;

        int length = names.length;
        int index = 0;
        while (true) {
            if (index < length) {
                if (names[index].equalsIgnoreCase(fileName)) {
                    found = true;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (found) {
            ViewFactory.createDialogWithButtons(context, resId, title, message, okText, cancelText, new AssetInstallOkListener(context, fileName), null).show();
            return true;
        }
        return false;
    }

    public static boolean showWidgetInstallConfirm(Context context, String fileName, String title) {
        // The message is panda_widget_confirm_install formatted with title; resId is -1, as in
        // showAssetInstallDialog.
        return showAssetInstallDialogWithOptions(context, fileName, -1, context.getText(R.string.common_tip), context.getString(R.string.panda_widget_confirm_install, title), context.getText(R.string.common_button_confirm), context.getText(R.string.common_button_cancel));
    }

    /**
     * Returns null for an empty path or when the file cannot be parsed as a package archive.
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

    public static boolean isInstalledVersionSameAsArchive(Context context, String packageName, String apkFilePath) {
        boolean same = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            PackageInfo archiveInfo = getArchivePackageInfo(context, apkFilePath);
            // A missing installed package throws NameNotFoundException, and an unparsable archive
            // leaves archiveInfo null; both end in the catch and give false. Example: an installed
            // versionCode 30 and an archive versionCode 30 with the same name give true.
            if (packageInfo.packageName.equals(archiveInfo.packageName) && packageInfo.versionCode == archiveInfo.versionCode) {
                same = true;
            }
            return same;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isArchiveInfoAvailable(Context context, String apkFilePath) {
        if (!StringUtils.isEmpty(apkFilePath)) {
            // True when PackageManager can parse the file as a package archive; an empty path
            // gives false without parsing.
            return context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0) != null;
        } else {
            return false;
        }
    }

    public static int getArchiveVersionCode(Context context, String apkFilePath) {
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 1);
        // Returns -1 when the file cannot be parsed.
        return archiveInfo != null ? archiveInfo.versionCode : -1;
    }

    /**
     * Same lookup as getArchivePackageInfo but without the empty-path check; any exception is
     * swallowed and gives null.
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
