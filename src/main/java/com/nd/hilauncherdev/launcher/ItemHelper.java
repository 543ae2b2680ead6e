package com.nd.hilauncherdev.launcher;

public class ItemHelper {
}
