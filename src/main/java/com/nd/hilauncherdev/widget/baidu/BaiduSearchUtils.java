/*
 * Builds search-result addresses from a query and an engine number, loads them or plain addresses
 * into an NDWebView, and reports each load to StatisticsReporter. Engine number -1 means the
 * engine stored in ConfigPreferences; any other value is used as given. Both load-search methods
 * go through buildSearchUrlForMode, so encoding and engine choice happen in one place.
 * setSearchHint maps an engine number to a hint text and an icon on the search bar.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.main.NDWebView;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;

import java.net.URLEncoder;

public class BaiduSearchUtils {

    public static int getSearchEngineType(){
        return ConfigPreferences.getInstance().getWidgetSearchEngine();
    }

    public static String buildSearchUrl(String string, int index) {
        return buildSearchUrlForMode(string, index, false);
    }

    /**
     * mode picks which of two fixed from-parameters the default address carries; the engine switch
     * below may then replace that address.
     */
    public static String buildSearchUrlForMode(String string, int index, boolean mode) {

        String url;
        // The single-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into plus signs, so "hello world" becomes "hello+world".
        String encode = URLEncoder.encode(string);
        if (mode) {
            url = String.format("http://m.baidu.com/s?from=YOUR_FROM_ID_I&word=%s", encode);
        } else {
            url = String.format("http://m.baidu.com/s?from=YOUR_FROM_ID_H&word=%s", encode);
        }

        // An index of -1 defers to the configured engine. Values not matched below, including 0,
        // keep the default address built above. Example: index -1, configured engine 3, outside
        // the China region gives the .com host with q=hello+world.
        switch (-1 == index ? ConfigPreferences.getInstance().getWidgetSearchEngine() : index) {
            case 1:
                url = String.format("", encode);
                break;
            case 2:
                url = String.format("", encode);
                break;
            case 3:
                if (ThemeStorage.isChinaRegion()) {
                    url = String.format("http://www.google.com.hk/search?q=%s", encode);
                } else {
                    url = String.format("http://www.google.com/search?q=%s", encode);
                }
                break;
        }

        return url;
    }

    /**
     * Engines 0 to 3 each set their own hint string and icon. Either view may be null and is then
     * skipped, and any other engine value leaves both views unchanged.
     */
    public static void setSearchHint(int engine, ImageView icon, TextView tv) {
        switch (engine) {
            case 0:
                if(tv!=null){
                    tv.setHint(R.string.widget_search_input_hint_baidu);
                }
                if(icon!=null){
                    icon.setImageResource(R.drawable.widget_search_engine_baidu);
                }
                break;
            case 1:
                if(tv!=null){
                    tv.setHint(R.string.widget_search_input_hint_qihu);
                }
                if(icon!=null){
                    icon.setImageResource(R.drawable.widget_search_engine_qihu);
                }
                break;
            case 2:
                if(tv!=null){
                    tv.setHint(R.string.widget_search_input_hint_google);
                }
                if(icon!=null){
                    icon.setImageResource(R.drawable.widget_search_engine_google);
                }
                break;
            case 3:
                if(tv!=null){
                    tv.setHint(R.string.widget_search_input_hint_bing);
                }
                if(icon!=null){
                    icon.setImageResource(R.drawable.widget_search_engine_bing);
                }
                break;
        }
    }

    public static void loadSearch(Context context, CharSequence text, final int index, NDWebView WV){
        loadSearchWithFlag(context, text, index, false, WV);
    }

    /**
     * text must be non-null because toString is called on it. Both reports fire after loadUrl, and
     * the second carries index as passed, so -1 is reported as -1 rather than as the configured
     * engine.
     */
    public static void loadSearchWithFlag(Context context,final CharSequence text, final int index, final boolean mode, NDWebView webView){

        String url = BaiduSearchUtils.buildSearchUrlForMode(text.toString(), index, mode);
        webView.loadUrl(url);

        StatisticsReporter.report(context, 3040810, "");
        StatisticsReporter.report(context, 3040802, String.valueOf(index));
    }

    public static void openUrl(Context context, String url, final int index, NDWebView webView) {
        url = (url!=null && !url.startsWith("http://") && !url.startsWith("https://")) ? "http://"+url : url;
        webView.loadUrl(url);

        StatisticsReporter.report(context, 3040810, "");
        StatisticsReporter.report(context, 3040802, String.valueOf(index));
    }
}
