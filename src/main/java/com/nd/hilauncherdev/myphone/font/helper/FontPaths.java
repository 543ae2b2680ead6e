package com.nd.hilauncherdev.myphone.font.helper;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 字库文件夹路径
 */
public class FontPaths {

    // 根目录
    public static final String fontsDir = PandaPaths.HD_DIR + "/Fonts";

    // 字体目录
    public static String fontDir = fontsDir + "/font/";

    // 下载目录
    public static String downloadDir = fontsDir + "/download/";

    // 缩略图保存路径
    public static final String thumbDir = fontsDir + "/.thumb";

    // 本地数据存储路径
    public static String localJsonPath = fontsDir + "/local.json";

}
