/*
 * Forwards a GET to HttpClientHelper.httpGet with utf-8 and a null third argument.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

import com.nd.hilauncherdev.framework.download.HttpClientHelper;

/**
 * 壁纸接口的请求: 取回 utf-8 文本, 请求失败时为 null
 */
class HttpHelper {

    static String get(String url) {
        return HttpClientHelper.httpGet(url, "utf-8", null);
    }
}
