/*
 * Turns a search keyword and a type number into a search URL string. Both builders first
 * percent-encode the keyword, returning null if encoding fails, then start from a default URL and
 * let types 1 to 3 replace it; -1 and unlisted types keep the default. buildDefaultSearchUrl is
 * buildSearchUrlWithSource with type 0.
 */
package com.nd.hilauncherdev.mynavigation.b;

import com.nd.hilauncherdev.datamodel.PandaPaths;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 网址导航模块的搜索链接地址配置
 */
public class SearchUrls {

    /**
     * 根据输入的关键词和搜索类型，构建出相应的搜索链接地址，通常用于HTTP/S协议
     *
     * @param key        搜索关键词
     * @param searchType 搜索类型
     * @return 搜索链接地址
     */
    public static String buildSearchUrl(String key, int searchType) {
        // Type 2 encodes with GBK and all others with UTF-8, so a space becomes + in both, but
        // non-ASCII characters get different byte sequences.
        if (2 == searchType) {
            try {
                key = URLEncoder.encode(key, "GBK");
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                key = URLEncoder.encode(key, "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }
        String url = String.format("http://www.baidu.com/s?ie=utf-8&wd=%s", key);
        // 类型为-1时按0处理
        int hiddenType = (-1 == searchType ? 0 : searchType);
        // 根据不同的类型，进行不同的URL操作
        switch (hiddenType) {
            // Types 0 and -1 keep the default URL built above; -1 was still encoded with UTF-8,
            // because the encoding choice runs before this mapping.
            case 0:
                break;
            case 1:
                url = String.format("http://news.baidu.com/ns?word=%s", key);
                break;
            case 2:
                url = String.format("http://v.baidu.com/v?word=%s", key);
                break;
            case 3:
                url = String.format("http://gouwu.baidu.com/s?wd=%s", key);
                break;
        }
        return url;
    }

    /**
     * 根据输入的关键词和搜索类型，构建出相应的搜索链接地址，加入了不同的渠道来源，通常用于HTTP/S协议
     *
     * @param key        搜索关键词
     * @param searchType 搜索类型
     * @return 搜索链接地址
     */
    public static String buildSearchUrlWithSource(String key, int searchType, boolean isZZZ) {
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // isZZZ picks between two default URLs that differ only in the from value.
        String url = isZZZ ?
                String.format("http://www.baidu.com/s?from=BAIDU_FROM_ID_1&word=%s", key) :
                String.format("http://www.baidu.com/s?from=BAIDU_FROM_ID_2&word=%s", key);
        // 类型为-1时按0处理
        int hiddenType = (-1 == searchType ? 0 : searchType);
        // 根据不同的类型，进行不同的URL操作
        switch (hiddenType) {
            // A type with no case here, such as 0 or 4, keeps the isZZZ default.
            case 1:
                url = String.format("http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11&cid=EASOU_CID&q=%s", key);
                break;
            case 2:
                url = String.format("http://r.m.taobao.com/s?p=TAOBAO_PID&q=%s", key);
                break;
            case 3:
                // Type 3 chooses between two fixed search URLs using PandaPaths.isStorageReady().
                boolean isChina = PandaPaths.isStorageReady();
                url = isChina ?
                        String.format("http://www.google.com.hk/search?q=%s", key) :
                        String.format("http://www.google.com/search?q=%s", key);
                break;
        }

        return url;
    }

    public static String buildDefaultSearchUrl(String key, boolean isZZZ) {
        return buildSearchUrlWithSource(key, 0, isZZZ);
    }
}
