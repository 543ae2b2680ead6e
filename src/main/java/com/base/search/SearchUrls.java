/*
 * Defines the search URL prefixes shared by the fetch and filter code, plus substring tests that
 * classify a URL by them. The prefixes are public mutable statics, and PageFilterRules copies
 * their values as map keys when it is first built.
 */
package com.base.search;

public class SearchUrls {

    public static boolean isSearchUrl(String uri){
        return uri.indexOf(baiduSearchAlt) >= 0 || uri.indexOf(baiduSearch) >= 0
                || uri.indexOf(googleHk) >= 0
                || uri.indexOf(easouAd) >= 0
                || uri.indexOf(taobaoMunion) >= 0
                || isBaiduRef(uri)
                || isEasouAd(uri)
                || uri.indexOf(easouSearch)>=0;
    }

    //百度带 ref 参数的结果页
    public static boolean isBaiduRef(String uri){
    	// Both parts are plain substring tests, so an https URL, or one without /s?ref=, fails.
    	return uri.indexOf("http://m.baidu.com")>=0 && uri.indexOf("/s?ref=")>=0;
    }
    
    // 易搜广告结果页或易搜搜索页
    public static boolean isEasouAd(String uri){
    	return uri.indexOf("http://ad2.easou.com:8080/j10ad/s.m?") >=0 || uri.indexOf(easouSearch) >=0;
    }
    
    public static String taobaoSearch 		= "http://r.m.taobao.com/s?p=YOUR_PID&q=";
    public static String baiduSearch 		= "http://m.baidu.com/s?from=YOUR_FROM_ID_1&word=";
    public static String baiduSearchAlt 	= "http://m.baidu.com/s?from=YOUR_FROM_ID_2&word="; // 第二种百度查询地址
    public static String taobaoMunion 		= "http://s8.m.taobao.com/munion/search.htm?q=";
    public static String easouAd			= "http://ad2.easou.com:8080/j10ad/ea2.jsp?channel=11&cid=YOUR_CHANNEL_ID&q=";
    public static String easouSearch		= "http://i.easou.com/s.m?q=";
    public static String googleHk			= "http://www.google.com.hk/search?q=";
    public static String google				= "http://www.google.com/search?q=";
}
