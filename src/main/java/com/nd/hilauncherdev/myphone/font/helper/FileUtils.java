/*
 * Small file helpers for the font screens: read a whole text file, list the entries of one
 * directory, and decode an image file into a Drawable.
 */
package com.nd.hilauncherdev.myphone.font.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileUtils {

    public static String readFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file, an empty file and a read error all return "", so callers cannot tell
            // these cases apart.
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
            String line = reader.readLine();
            while (line != null) {
                // readLine strips line terminators and none are added back, so a file holding "a"
                // and "b" on two lines comes back as "ab".
                buffer.append(line);
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException c) {
            c.printStackTrace();
            return "";
        }
        return buffer.toString();
    }

    // 扫指定目录，mustDir 为 true 时目录与文件都收集，否则只收集文件
    public static ArrayList listPaths(String path, boolean mustDir) {
        ArrayList listPath = new ArrayList();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String p = files[i].getPath();
                if (mustDir && files[i].isDirectory()) {
                    listPath.add(p);
                } else if (files[i].isFile()) {
                    listPath.add(p);
                }
            }
        } else {
            // listFiles gives null when the path is not a directory or cannot be read; that case
            // returns null rather than an empty list.
            return null;
        }
        return listPath;
    }

    public static Drawable loadDrawable(String path) {
        // Calls the static Drawable.createFromPath, which returns null when the file cannot be
        // decoded.
        return DrawableContainer.createFromPath(path);
    }
}
