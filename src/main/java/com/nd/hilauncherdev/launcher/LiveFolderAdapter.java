package com.nd.hilauncherdev.launcher;

public class LiveFolderAdapter {
}
