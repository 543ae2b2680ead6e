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
     * @param paramString
     * @return
     */
    public static Drawable loadDrawable(Context context, String paramString) {
        return ResourceDownloader.getInstance(context).loadDrawable("lucky_source", paramString);
    }

    /**
     * 获取图片
     * 
     * @param paramContext
     * @param paramString
     * @return
     */
    public static Drawable loadDrawable(Context paramContext, String imgName,
            String defaultName) {
        return ResourceDownloader.getInstance(paramContext).loadStateDrawable("lucky_source", imgName,
                defaultName);
    }

    /**
     * URL编码，空格编码为%20
     * 
     * @param paramString
     * @return
     */
    public static String urlEncode(String paramString) {
        String str = "";
        try {
            String rlt = URLEncoder.encode(String.valueOf(paramString), "UTF-8");
            str = rlt.replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
