/*
 * Accepts a directory entry only when its name ends in an image extension and the file exists with
 * a length above zero. The full path is built from the directory and the name. accept never reads
 * owner, so the no-argument constructor leaves it null.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import java.io.File;
import java.io.FilenameFilter;

import com.nd.hilauncherdev.kitset.util.FileUtil;

class ImageFileFilter implements FilenameFilter {

    final ImageFolderDialog owner;

    ImageFileFilter(ImageFolderDialog dialog) {
        owner = dialog;
    }

    /**
     * For listing files without a dialog; the checks it uses do not need one.
     */
    ImageFileFilter() {
        owner = null;
    }

    @Override
    public boolean accept(File dir, String name) {
        String path = dir.getAbsolutePath();
        String file;
        if (path.lastIndexOf("/") == dir.length() - 1L) {
            file = (new StringBuilder(String.valueOf(path))).append(name).toString();
        } else {
            file = (new StringBuilder(String.valueOf(dir))).append("/").append(name).toString();
        }
        return ImageFolderDialog.isImageFile(name) && FileUtil.fileExists(file) && ImageFolderDialog.isNonEmptyFile(file);
    }
}
