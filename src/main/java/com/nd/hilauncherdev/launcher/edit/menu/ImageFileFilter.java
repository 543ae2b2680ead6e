/*
 * Accepts only regular files whose lower-cased name ends with one of the suffixes.
 */
package com.nd.hilauncherdev.launcher.edit.menu;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the files whose names end with one of the given picture suffixes.
 */
class ImageFileFilter implements FileFilter {
    private final String[] suffixes;

    ImageFileFilter(String[] suffixes) {
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File file) {
        // Directories and other non-files are rejected before the name is checked.
        if (!file.isFile()) {
            return false;
        }
        // Lower-casing with Locale.ENGLISH keeps the result the same on every device locale;
        // "PHOTO.JPG" becomes "photo.jpg", so the suffixes must be given in lower case to match.
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        for (String suffix : suffixes) {
            // The first matching suffix accepts; with no suffixes every file is rejected.
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
