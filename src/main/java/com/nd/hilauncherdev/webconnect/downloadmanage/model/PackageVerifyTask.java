/*
 * Runnable that checks a downloaded file with DownloadBinder.verifyFile on whatever thread runs
 * it, then passes the result, the package name and the file's absolute path to the owning binder's
 * onPackageVerified.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.pm.PackageInfo;

import java.io.File;

class PackageVerifyTask implements Runnable {
    private final File file;
    private final PackageInfo packageInfo;
    final DownloadBinder owner;

    PackageVerifyTask(DownloadBinder downloadBinder, File file, PackageInfo packageInfo) {
        owner = downloadBinder;
        this.file = file;
        this.packageInfo = packageInfo;
    }

    @Override
    public void run() {
        boolean verified = DownloadBinder.verifyFile(owner, file);
        owner.onPackageVerified(
                verified, packageInfo.packageName,file.getAbsolutePath());
    }
}
