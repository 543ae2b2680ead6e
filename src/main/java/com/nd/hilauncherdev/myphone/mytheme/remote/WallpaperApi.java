/*
 * Fetches wallpaper categories, paged wallpaper lists and resource-type links from remote JSON
 * services and turns them into result objects. Each fetch builds a URL with screen resolution or
 * common and device parameters, reads the body with HttpUtil.getContent, and checks a Code field
 * where 0 means success. A null body marks a network error, and a parse exception sets code 9 in
 * the list results. Entries without the required fields are dropped instead of failing the whole
 * list.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.WallpaperHelper;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperCategory;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class WallpaperApi {
    
    /**
     * 获取壁纸分类列表
     */
    public static WallpaperListResult fetchCategories(Context context) {
        // Used when the first screen dimension is 320 or less; larger screens ask WallpaperHelper
        // for a size, and if it gave 960 and 800 the parameter becomes "960*800".
        String size = "480*800";
        if (ScreenMetrics.getInstance().getScreenSize()[0] > 320) {
            int[] wallpaperSize = WallpaperHelper.getWallpaperSize(ScreenMetrics.getScreenWidth(context), ScreenMetrics.getScreenHeight(context));
            size = "" + wallpaperSize[0] + "*" + wallpaperSize[1];
        }
        // Device parameters follow the resolution, so they must begin with their own "&"
        // separator.
        String url = "http://pics.service.example/pic/home/cat.aspx?act=413&iv=6&dst=0&mt=4&pid=6&rslt=" + size + RingUtils.buildDeviceParams();
        WallpaperListResult categoryListResult = new WallpaperListResult();
        String strJson = HttpUtil.getContent(url);
        // On a network error the code stays at its default 0 and success stays false, so callers
        // must check isNetworkError first.
        if (strJson == null)
            categoryListResult.setNetworkError(true);
        else
            try {
                JsonDocument jd = new JsonDocument(strJson);
                int code = jd.getInt("Code");
                categoryListResult.setCode(code);
                if (code == 0) {
                    // Only a zero code marks success and fills items; any other code leaves the
                    // list empty.
                    categoryListResult.success = true;
                    JsonArrayWrapper arrayCategory = jd.getArray("Result");
                    for (int i = 0; i < arrayCategory.length(); i++) {
                        JsonDocument jo = arrayCategory.getObject(i);
                        WallPaperCategory category = parseCategory(jo);
                        if (category != null)
                            categoryListResult.items.add(category);
                    }
                }
            } catch (Exception e) {
                // A parse failure sets code 9, but categories already added before the exception
                // stay in the list.
                categoryListResult.setCode(9);
                e.printStackTrace();
            }
        return categoryListResult;
    }

    /**
     * sendUrl must already contain a query string, because every parameter here is appended with
     * "&".
     */
    public static WallpaperListResult fetchWallpapers(Context context, String sendUrl, int pageNum, int pageSize) {
        // 未带分辨率参数时补上
        if (sendUrl.indexOf("&rslt=") <= -1) {
            String size = "480*800";
            if (ScreenMetrics.getInstance().getScreenSize()[0] > 320) {
                int[] wallpaperSize = WallpaperHelper.getWallpaperSize(ScreenMetrics.getScreenWidth(context), ScreenMetrics.getScreenHeight(context));
                size = "" + wallpaperSize[0] + "*" + wallpaperSize[1];
            }
            sendUrl += "&rslt=" + size;
        }

        // The page number goes last as "pi", so each page request differs only in that value.
        sendUrl += RingUtils.buildDeviceParams() + "&pi=" + pageNum;

        WallpaperListResult wallpaperListResult = new WallpaperListResult();
        String strJson = HttpUtil.getContent(sendUrl);
        if (strJson == null)
            wallpaperListResult.setNetworkError(true);
        else {
            try {
                JsonDocument jd = new JsonDocument(strJson);
                int code = jd.getInt("Code");
                wallpaperListResult.setCode(code);
                if (code == 0) {
                    JsonDocument jdResult = jd.getObject("Result");
                    // success takes the server's atLastPage value, so for this list it tells
                    // whether the last page was reached rather than whether the request worked.
                    wallpaperListResult.success = jdResult.getBoolean("atLastPage");
                    fillPageInfo(jdResult, wallpaperListResult.getPageInfo());
                    JsonArrayWrapper arrayWallpaper = jdResult.getArray("items");
                    for (int i = 0; i < arrayWallpaper.length(); i++) {
                        JsonDocument jo = arrayWallpaper.getObject(i);
                        // An item without an icon or download URL comes back null and is skipped;
                        // a malformed URL throws instead, which ends the loop and sets code 9.
                        WallpaperItem2 wallpaperItem = parseWallpaperItem(jo);
                        if (wallpaperItem != null) {
                            wallpaperListResult.items.add(wallpaperItem);
                        }
                    }

                }
            } catch (Exception e) {
                wallpaperListResult.setCode(9);
                e.printStackTrace();
            }
        }
        return wallpaperListResult;
    }

    /**
     * 解析Json数据格式
     */
    private static WallpaperItem2 parseWallpaperItem(JsonDocument jo)
            throws MalformedURLException {
        WallpaperItem2 wallpaperItem = new WallpaperItem2();
        wallpaperItem.id = jo.getString("resId");
        wallpaperItem.name = jo.getString("name");
        wallpaperItem.size = jo.getString("size");
        wallpaperItem.detailUrl = jo.getString("detailUrl");
        String iconUrl = jo.getString("icon");
        String downloadUrl = jo.getString("downloadUrl");
        // Both image URLs are required, and a value that is blank after trimming counts as
        // missing.
        if (iconUrl == null || iconUrl.trim().length() == 0
                || downloadUrl == null || downloadUrl.trim().length() == 0) {
            wallpaperItem = null;
        } else {
            wallpaperItem.iconUrl = new URL(iconUrl.trim());
            wallpaperItem.downloadUrl = new URL(downloadUrl);
        }
        return wallpaperItem;
    }

    private static void fillPageInfo(JsonDocument jdResult, PageInfo pageInfo) {
    }

    /**
     * Copies the category fields as plain strings without checking them, so it never returns null.
     */
    private static WallPaperCategory parseCategory(JsonDocument jo) {
        WallPaperCategory category = new WallPaperCategory();
        category.id = jo.getString("cid");
        category.name = jo.getString("name");
        category.count = jo.getString("count");
        category.summary = jo.getString("summary");
        category.iconUrl = jo.getString("icon");
        category.url = jo.getString("url");
        return category;
    }

    /**
     * Returns a map from resource-type name to URL; it is empty after a network error, a non-zero
     * code or a parse failure.
     */
    public static HashMap fetchResTypes(Context context, String resType) {
        HashMap resTypes = new HashMap();
        StringBuffer sb = new StringBuffer("http://home.service.example/android/picres.aspx");
        // Common parameters are appended before "Restype", so the request carries the same base
        // parameters as other HttpUtil calls.
        HttpUtil.appendCommonParams(context, sb);
        HttpUtil.appendParam(sb, "Restype", resType);

        String strJson = HttpUtil.getContent(sb.toString());
        if (strJson != null) {
            JsonDocument jd;
            try {
                jd = new JsonDocument(strJson);
                int code = jd.getInt("Code");
                String msg = jd.getString("Msg");
                if (code == 0) {
                    JsonArrayWrapper jarray = jd.getObject("Result").getArray("items");
                    for (int i = 0; i < jarray.length(); i++) {
                        jd = jarray.getObject(i);
                        // A later item with the same name overwrites the URL of an earlier one.
                        resTypes.put(jd.getString("name"), jd.getString("url"));
                    }
                } else {
                    // A non-zero code is only logged with the server's message; the caller still
                    // gets an empty map.
                    Log.e("NetOptWallPaperApi", "Code=" + code + ";msg=" + msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resTypes;
    }

}
