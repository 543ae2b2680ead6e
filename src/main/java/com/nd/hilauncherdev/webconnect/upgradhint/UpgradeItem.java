/*
 * Plain pair of a package name and a version code, both kept as strings.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

/**
 * 已安装工具的包名和版本号，用于查询升级
 */
class UpgradeItem {
    String packageName;
    String versionCode;
}
