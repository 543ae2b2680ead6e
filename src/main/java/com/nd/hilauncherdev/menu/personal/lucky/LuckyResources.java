/*
 * Loads lucky images by name from the lucky_source group of ResourceDownloader, either as a plain
 * drawable or as a state drawable built from two names. It also URL-encodes text as UTF-8 with
 * spaces written as %20.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.ResourceDownloader;

import java.net.URLEncoder;

/**
 * 图片资源加载处理
 */
public class LuckyResources {

    /**
     * 获取图片
     * 
     * @param context
     * @param imgName
     * @return
     */
    public static Drawable loadDrawable(Context context, String imgName) {
        return ResourceDownloader.getInstance(context).loadDrawable("lucky_source", imgName);
    }

    /**
     * 获取图片
     * 
     * @param context
     * @param imgName
     * @return
     */
    public static Drawable loadDrawable(Context context, String imgName,
            String defaultName) {
        return ResourceDownloader.getInstance(context).loadStateDrawable("lucky_source", imgName,
                defaultName);
    }

    /**
     * URL编码，空格编码为%20
     * 
     * @param text
     * @return
     */
    public static String urlEncode(String text) {
        // Stays empty if encoding throws, so callers get an empty string rather than an exception.
        String result = "";
        try {
            // String.valueOf turns a null argument into the text null before encoding. URLEncoder
            // writes spaces as +, and a literal plus is already %2B, so the replacement below
            // touches only spaces: a b+c becomes a%20b%2Bc.
            String rlt = URLEncoder.encode(String.valueOf(text), "UTF-8");
            result = rlt.replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
