package com.nd.hilauncherdev.theme.config;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 主题相关的目录
 */
public class ThemeConfig {
    /** 主题资源暂存目录，如从APK主题中取出的天气包 */
    public static final String THEME_PATH = PandaPaths.CACHES_DIR + "theme/";
    /** 主题自带的天气皮肤目录 */
    public static final String WEATHER_SKINS_DIR = PandaPaths.HD_DIR + "/91clockandweather/weatherskins/";
}
