package com.nd.hilauncherdev.launcher;

public class CellUtils {
}
