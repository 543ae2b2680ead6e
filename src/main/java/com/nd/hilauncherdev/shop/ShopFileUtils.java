/*
 * Deletes a file if it exists; returns false for null, for a missing file or for a failed delete.
 */
package com.nd.hilauncherdev.shop;

import java.io.File;

public class ShopFileUtils {

    public static boolean deleteFile(String path) {
        if (path == null)
            return false;
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
