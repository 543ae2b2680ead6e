package com.nd.hilauncherdev.launcher;

public class CustomItemInfo extends ItemInfo {
}
