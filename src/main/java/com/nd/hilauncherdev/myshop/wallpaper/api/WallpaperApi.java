/*
 * Fetches wallpaper categories and paged wallpaper lists over HTTP and turns the JSON replies into
 * a WallpaperResult. Each fetch appends device query parameters from buildCommonParams and hands
 * the URL to HttpHelper.get; a null body is treated as a load failure. Otherwise the reply's Code
 * becomes the result's error code, and only Code 0 fills items through the per-item parsers. Any
 * exception while parsing sets error code 9 and keeps whatever items were added before it.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

import android.content.Context;
import android.os.Build;

import com.nd.hilauncherdev.json.JsonArrayWrapper;
import com.nd.hilauncherdev.json.JsonDocument;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperCategory;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class WallpaperApi {

    public static WallpaperResult fetchCategories(Context context) {
        WallpaperResult result = new WallpaperResult();
        // The resolution is fixed here; the common parameters follow and already begin with an
        // ampersand.
        String url = "http://wallpaper-api.example/pic/pandahome/cat.aspx?act=413&iv=6&dst=0&mt=4&pid=6&rslt=" + "800*1280" + buildCommonParams(context);

        String content = HttpHelper.get(url);
        if (content == null) {
            result.setLoadFailed(true);
        } else {
            try {
                JsonDocument doc = new JsonDocument(content);
                int code = doc.getInt("Code");
                result.setErrorCode(code);
                // A non-zero Code leaves items empty and atLastPage false, so callers tell a
                // server error from an empty list by getErrorCode.
                if (code == 0) {
                    JsonArrayWrapper jIaIndexAd = doc.getJsonArray("Result");
                    WallpaperCategory category;
                    // Categories arrive in one response, so the result is marked as the last page
                    // before parsing.
                    result.atLastPage = true;
                    for (int i = 0; i < jIaIndexAd.length(); i++) {
                        category = parseCategory(jIaIndexAd.getItem(i));
                        // parseCategory never returns null, so every array entry becomes a
                        // category.
                        if (category != null) {
                            result.items.add(category);
                        }
                    }
                }
            } catch (Exception e) {
                result.setErrorCode(9);
                e.printStackTrace();
            }
        }

        return result;

    }

    public static WallpaperResult fetchWallpaperPage(Context context, String url, int page, int pageSize) {
        // url must not be null. A resolution is added only if the URL lacks one, e.g. "...?a=1"
        // for page 2 becomes "...?a=1&rslt=800*1280&sv=...&dm=...&pi=2".
        if (url.indexOf("&rslt=") <= -1) {
            url += "&rslt=" + "800*1280";
        }
        url += buildCommonParams(context) + "&pi=" + page;
        WallpaperResult result = new WallpaperResult();
        String content = HttpHelper.get(url);
        if (content == null) {
            result.setLoadFailed(true);
        } else {
            try {
                JsonDocument doc = new JsonDocument(content);
                int code = doc.getInt("Code");
                result.setErrorCode(code);
                if (code == 0) {
                    JsonDocument jResult = doc.getJsonObject("Result");
                    JsonArrayWrapper jIaIndexAd;
                    OnlineWallpaper wallpaper;
                    // The server decides whether more pages exist; this is read before the items,
                    // so it stays set even if item parsing later throws.
                    result.atLastPage = jResult.getBoolean("atLastPage");
                    applyPageInfo(jResult, result.getPageInfo());
                    jIaIndexAd = jResult.getJsonArray("items");
                    for (int i = 0; i < jIaIndexAd.length(); i++) {
                        wallpaper = parseWallpaperItem(jIaIndexAd.getItem(i));
                        // Items with a blank icon or download URL come back null and are skipped;
                        // a malformed URL throws instead and ends the whole page with error code
                        // 9.
                        if (wallpaper != null) {
                            result.items.add(wallpaper);
                        }
                    }
                }
            } catch (Exception e) {
                result.setErrorCode(9);
                e.printStackTrace();
            }
        }

        return result;
    }

    // Page info is not read from the response.
    private static void applyPageInfo(JsonDocument jResult, PageInfo pageInfo) {
    }

    private static OnlineWallpaper parseWallpaperItem(JsonDocument item) throws MalformedURLException {
        OnlineWallpaper wallpaper = new OnlineWallpaper();
        wallpaper.resId = item.getString("resId");
        wallpaper.title = item.getString("name");
        wallpaper.size = item.getString("size");
        wallpaper.detailUrl = item.getString("detailUrl");

        String icon = item.getString("icon");
        String download = item.getString("downloadUrl");
        if (icon == null || icon.trim().length() == 0) {
            return null;
        }

        if (download == null || download.trim().length() == 0) {
            return null;
        }

        // Only the icon string is trimmed before building its URL; the download string is used as
        // received.
        wallpaper.iconUrl = new URL(icon.trim());
        wallpaper.downloadUrl = new URL(download);
        return wallpaper;
    }

    /**
     * Copies six string fields from the JSON item; it never returns null.
     */
    private static WallpaperCategory parseCategory(JsonDocument item) {
        WallpaperCategory category = new WallpaperCategory();
        category.cid = item.getString("cid");
        category.name = item.getString("name");
        category.count = item.getString("count");
        category.summary = item.getString("summary");
        category.icon = item.getString("icon");
        category.url = item.getString("url");
        return category;
    }


    /**
     * Builds the device query suffix, starting with "&sv=" so it can be appended to a URL that
     * already has a query. Each value is UTF-8 URL-encoded; any exception stops appending, so the
     * returned string then holds only the parameters added before it.
     */
    public static String buildCommonParams(Context context) {
        StringBuilder uri = new StringBuilder("&sv=");
        try {
            uri.append(URLEncoder.encode(TelephoneUtil.getAppVersionName(context), "UTF-8"));
            uri.append("&osv=").append(URLEncoder.encode(Build.VERSION.SDK_INT + "", "UTF-8"));
            uri.append("&cpu=").append(URLEncoder.encode(TelephoneUtil.getCpuAbis(), "UTF-8"));
            // IMEI 可能为 Null
            uri.append("&imei=");
            String imei = TelephoneUtil.getImei(context);
            // An empty IMEI is sent as "0" instead.
            if (StringUtils.isEmpty(imei)) {
                uri.append(URLEncoder.encode("0", "UTF-8"));
            } else {
                uri.append(URLEncoder.encode(imei, "UTF-8"));
            }

            // IMSI
            uri.append("&imsi=");
            String imsi = TelephoneUtil.getSubscriberId(context);
            // Same fallback for the subscriber id.
            if (StringUtils.isEmpty(imsi)) {
                uri.append(URLEncoder.encode("0", "UTF-8"));
            } else {
                uri.append(URLEncoder.encode(imsi, "UTF-8"));
            }

            uri.append("&nt=").append(URLEncoder.encode(TelephoneUtil.getOperatorCode(context), "UTF-8"));
            uri.append("&dm=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uri.toString();
    }


}
