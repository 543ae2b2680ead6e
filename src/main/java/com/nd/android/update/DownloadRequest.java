/*
 * A mutable bean for one download. Its two derived getters resolve the directory against the SD
 * card root and choose a file name, falling back to the last path segment of the URL.
 */
package com.nd.android.update;

import android.os.Environment;

/**
 * What to download for an update: the URL, where on the SD card to save it and under what name,
 * the title shown for it, and a code the caller chooses to tell its downloads apart.
 */
public class DownloadRequest {

    private String url;
    private String saveDir;
    private String fileName;
    private String title;
    /**
     * DownloadService copies this as text into the manager's tag.
     */
    private int requestCode;

    public DownloadRequest() {
    }

    /**
     * Leaves requestCode at 0; set it afterwards to tell downloads apart.
     */
    public DownloadRequest(String url, String saveDir, String fileName, String title) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The directory as given: absolute, or relative to the SD card root. */
    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * The absolute directory to save in, ending with '/': a directory that is not already under
     * the SD card is taken relative to the SD card root.
     */
    public String getAbsoluteSaveDir() {
        // Example: with root /mnt/sdcard, "apps" and "/apps" both become /mnt/sdcard/apps/, a path
        // already under the root only gains the trailing slash, and null gives the root followed
        // by a slash.
        String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dir = saveDir == null ? "" : saveDir;
        if (!dir.startsWith(sd)) {
            dir = sd + (dir.startsWith("/") ? "" : "/") + dir;
        }
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        return dir;
    }

    /** The file name to save as; the last part of the URL when none was given. */
    public String getEffectiveFileName() {
        if (fileName != null && fileName.length() > 0) {
            return fileName;
        }
        if (url == null) {
            return "download";
        }
        String name = url;
        // The query is cut off before the last slash is looked for, so a slash inside the query
        // cannot pick the wrong segment.
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        // Example: host/a/b.apk?x=1 yields b.apk; a URL that ends in a slash yields "download".
        return name.length() == 0 ? "download" : name;
    }
}
