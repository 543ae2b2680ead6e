/*
 * Holds the fields that parseUrlParams reads from the JSON. Each field starts empty, so a failed
 * parse leaves values that match no detail request.
 */
package com.nd.hilauncherdev.shop.weixin;

import java.util.HashMap;

/**
 * Url协议中代表的 主题Url参数, 提供给 分享主题使用
 */
class ThemeUrlParams {
    String mediaType = "";
    String version = "";
    String module = "";
    String action = "";
    HashMap params = new HashMap();

}
