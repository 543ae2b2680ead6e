package com.nd.hilauncherdev.appmarket;

/**
 * 应用市场的常量
 */
public class MarketConstants {

    /** 下载的 apk 所在目录 */
    public static final String DOWNLOAD_PATH = AppMarketUtils.DOWNLOAD_DIR;
}
