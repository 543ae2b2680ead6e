/*
 * Appends query parameters in place to a URL held in a StringBuffer.
 */
package com.nd.hilauncherdev.shop.util.payment.space;

/**
 * 构造 URL 字符串工具类
 */
public class UrlBuilder {

    /**
     * 增加查询参数
     *
     * @param url  url 字符串缓冲
     * @param key  查询参数关键词
     * @param fmts 查询参数值字符串数组
     */
    public static void appendQueryParams(StringBuffer url, String key, String... fmts) {
        // If key already appears after ? or &, nothing is added. Otherwise each value becomes its
        // own key=value pair, so url "/a" with key "p" and values 1 and 2 becomes "/a?p=1&p=2".
        int idx = url.indexOf("?" + key + "=");
        if (idx == -1) {
            idx = url.indexOf("&" + key + "=");
            if (idx == -1) {
                for (String fmt : fmts) {
                    if (url.indexOf("?") == -1) {
                        url.append("?");
                    } else {
                        url.append("&");
                    }
                    url.append(key).append("=").append(fmt);
                }
            }
        }
    }

}
