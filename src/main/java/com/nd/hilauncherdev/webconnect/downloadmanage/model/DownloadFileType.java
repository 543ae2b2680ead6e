/*
 * Maps each kind of downloaded file to the DownloadAction run when its download finishes, and
 * turns the integer kept in the file_type column back into a type. That integer is the constant's
 * ordinal. Constants must therefore keep their order and new ones go at the end, or saved rows
 * will read back as the wrong type.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.ApkInstallAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.DownloadAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.FontSetAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.PatternFileAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.ThemeAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.WallpaperAction;

/**
 * 下载文件类型，每种类型对应下载完成后的动作；数据库中保存其序号
 */
public enum DownloadFileType {
    /**
     * Has no action, so getAction returns null for this type and callers must check for it.
     */
    FILE_NONE(null),
    FILE_APK(new ApkInstallAction()),
    FILE_APK_SILENCE(new ApkInstallAction()),
    FILE_THEME(new ThemeAction()),
    FILE_WALLPAPER(new WallpaperAction()),
    FILE_PATTERN(new PatternFileAction()),
    FILE_FONT(new FontSetAction());

    private final DownloadAction action;

    DownloadFileType(DownloadAction action) {
        this.action = action;
    }

    public DownloadAction getAction() {
        return action;
    }

    public static DownloadFileType fromCode(int code) {
        DownloadFileType[] types = values();
        // Out-of-range codes fall back to FILE_NONE instead of throwing. With seven constants,
        // code 3 gives FILE_THEME, while 7 or -1 give FILE_NONE.
        return (code >= 0 && code < types.length) ? types[code] : FILE_NONE;
    }
}
