/*
 * A Folder subclass whose only addition, getFolderInfo, casts the inherited info field to
 * FolderInfo, so info must hold a FolderInfo when it is called.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An open folder of the user's shortcuts.
 */
public class UserFolder extends Folder {

    public UserFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderInfo getFolderInfo() {
        return (FolderInfo) info;
    }
}
