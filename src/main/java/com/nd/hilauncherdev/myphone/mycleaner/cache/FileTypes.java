/*
 * Sorts paths into numbered file-type categories and maps each category to a display label.
 * getFileType classifies one path, using a ResourceIndex code when a lookup succeeds and the file
 * extension otherwise. getPathType extends that to directories by checking their direct children.
 * getTypeOfPaths picks the lowest category number across a list, so TYPE_APP (1) outranks every
 * other type. TYPE_SYSTEM is the fallback whenever nothing more specific matches.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ResourceIndex;
import com.nd.hilauncherdev.kitset.util.IdLabelPair;

import java.io.File;
import java.util.List;

/**
 * 文件类型
 */
public class FileTypes {

    /**
     * The numeric order of these constants matters: getTypeOfPaths and getPathType both give lower
     * values priority.
     */
    public final static int TYPE_APP = 1;  // 此文档中文件命名下，app指日常的程序或软件
    public final static int TYPE_GAME = 2;
    public final static int TYPE_IM = 3;
    public final static int TYPE_COMPRESS = 4;
    public final static int TYPE_APK = 5;
    public final static int TYPE_SYSTEM = 6;
    public final static int TYPE_PICTURE = 7;

    public static int getFileType(String path) {
        IdLabelPair res = ResourceIndex.lookup(path);
        if (res != null) {
            int id = res.code;
            // When a lookup succeeds but its code falls outside these three ranges (for example
            // 15), the method drops through to TYPE_SYSTEM, and the extension checks are not
            // tried.
            if ((id >= 1 && id <= 7) || (id >= 11 && id <= 13))
                return TYPE_APP;
            else if (id >= 21 && id <= 25)
                return TYPE_GAME;
            else if (id >= 31 && id <= 35)
                return TYPE_IM;
        } else {
            // Matching is case-insensitive, so "/sdcard/A.ZIP" gives TYPE_COMPRESS. Any path
            // containing "thumbdata" anywhere gives TYPE_PICTURE.
            if (path.toLowerCase().endsWith(".zip") || path.toLowerCase().endsWith(".rar") || path.toLowerCase().endsWith(".7z") || path.toLowerCase().endsWith(".tar"))
                return TYPE_COMPRESS;
            else if (path.toLowerCase().endsWith(".apk"))
                return TYPE_APK;
            else if (path.toLowerCase().indexOf("thumbdata") > -1)
                return TYPE_PICTURE;
        }
        return TYPE_SYSTEM;
    }

    /**
     * Classifies each path with getPathType and returns the smallest code. For example, paths
     * typed {6, 3, 5} give 3 (TYPE_IM). A null or empty list gives TYPE_SYSTEM.
     */
    public static int getTypeOfPaths(List<String> paths) {
        if (paths == null || paths.size() == 0)
            return TYPE_SYSTEM;
        int[] arr = new int[paths.size()];
        for (int i = 0; i < paths.size(); i++)
            arr[i] = getPathType(paths.get(i));
        return minOf(arr);
    }

    private static int minOf(int[] arr) {
        // 100 is larger than every type code, so any real entry replaces it.
        int min = 100;
        for (int a : arr) {
            if (min > a)
                min = a;
        }
        return min;
    }

    public static String getTypeLabel(Context context, int type) {
        String label;
        switch (type) {
            case TYPE_APP:
                label = context.getString(R.string.mycleaner_file_type_fir);
                break;
            case TYPE_COMPRESS:
                label = context.getString(R.string.mycleaner_file_type_for);
                break;
            case TYPE_APK:
                label = context.getString(R.string.mycleaner_file_type_five);
                break;
            case TYPE_PICTURE:
                label = context.getString(R.string.mycleaner_file_type_six);
                break;
            case TYPE_GAME:
                label = context.getString(R.string.mycleaner_file_type_sec);
                break;
            case TYPE_IM:
                label = context.getString(R.string.mycleaner_file_type_thi);
                break;
            // TYPE_SYSTEM and any unknown code both get an empty label.
            case TYPE_SYSTEM:
                label = "";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * A missing path gives TYPE_SYSTEM. A file is classified directly. A directory is judged only
     * by its immediate children, whose codes are joined into a string such as ",6,2,6"; the first
     * category found in the order APP, GAME, IM, COMPRESS, APK wins. Otherwise the result is
     * TYPE_SYSTEM, including for an empty or unlistable directory.
     */
    public static int getPathType(String path) {
        File f = new File(path);
        if (f == null || !f.exists())
            return TYPE_SYSTEM;
        int type = TYPE_SYSTEM;
        if (f.isFile()) {
            type = getFileType(path);
        } else {
            File[] fl = f.listFiles();
            if (fl == null)
                return type;
            String types = "";
            for (File file : fl) {
                types += "," + getFileType(file.getPath());
            }
            if (types.indexOf(String.valueOf(TYPE_APP)) > -1)
                return TYPE_APP;
            if (types.indexOf(String.valueOf(TYPE_GAME)) > -1)
                return TYPE_GAME;
            if (types.indexOf(String.valueOf(TYPE_IM)) > -1)
                return TYPE_IM;
            if (types.indexOf(String.valueOf(TYPE_COMPRESS)) > -1)
                return TYPE_COMPRESS;
            if (types.indexOf(String.valueOf(TYPE_APK)) > -1)
                return TYPE_APK;
            if (types.indexOf(String.valueOf(TYPE_SYSTEM)) > -1)
                return type;
        }
        return type;
    }
}
