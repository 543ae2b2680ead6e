/*
 * Copies the download and cache directories from PandaPaths when the class loads. The private
 * constructor blocks instances.
 */
package com.nd.hilauncherdev.datamodel;

/**
 * Directories on the SD card where downloads and caches of the launcher are saved.
 */
public final class FileConstants {

    /** Where downloaded apks and plug-ins are saved. */
    public static final String DOWNLOAD_DIR = PandaPaths.DOWNLOADS_DIR;

    /** Where cached pictures and data are kept. */
    public static final String CACHE_DIR = PandaPaths.CACHES_DIR;

    private FileConstants() {
    }
}
