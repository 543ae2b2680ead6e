/*
 * Talks to the shop's scene.aspx endpoint for patterns. It builds list, detail and download URLs,
 * appends the same device and app parameters to each, fetches JSON through HttpRequest2 and turns
 * it into PatternListResult or ExtendedPattern objects. The three requests differ by the action
 * value 1, 2 or 3 plus their own parameters. Network and parse failures are not thrown: the list
 * reports them through isLoadFailed and the detail through its loaded flag.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myshop.pattern.ExtendedPattern;
import com.nd.hilauncherdev.myshop.pattern.PatternInfo;
import com.nd.hilauncherdev.myshop.pattern.PatternLocation;
import com.nd.hilauncherdev.myshop.pattern.PatternSource;
import com.nd.hilauncherdev.myshop.theme.helper.UrlParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatternProtocolController {

    /**
     * 获取皮肤详情
     */
    public static ExtendedPattern getPatternDetail(Context context, String resId) {
        // resId goes into the URL as given, without encoding.
        String detailUrl = buildPatternDetailUrl(context, resId);
        ExtendedPattern pattern = new ExtendedPattern();
        // resId is set before the request, so it stays on the pattern even when parsing fails.
        pattern.resId = resId;
        return parsePatternDetail(pattern, detailUrl);
    }

    /**
     * 解析皮肤详情
     */
    private static ExtendedPattern parsePatternDetail(ExtendedPattern pattern, String patternDetailUrl) {

        // A null or empty URL yields null instead of a pattern.
        if (pattern != null && patternDetailUrl != null && !TextUtils.isEmpty(patternDetailUrl)) {

            try {

                HttpRequest2 httpRequest = new HttpRequest2(patternDetailUrl);
                String jsonObjStr = httpRequest.execute(new HashMap(0));

                // A null body marks the pattern as loaded, which PatternDetailLoader treats as a
                // failed load, so loaded stays false only after a successful parse.
                if (jsonObjStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonObjStr);
                    // Fields are read from the Result object; a missing key throws JSONException,
                    // which is caught below and also sets loaded.
                    JSONObject jsonObject = jsonObj.getJSONObject("Result");

                    // The HTML entity for the middle dot is replaced by a period, so A&#183;B
                    // becomes A.B.
                    pattern.title = jsonObject.getString("resName").replace("&#183;", ".");
                    pattern.description = jsonObject.getString("resDesc");
                    pattern.packageName = jsonObject.getString("identifier");

                    JSONArray jsonItems = jsonObject.getJSONArray("preview");
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < jsonItems.length(); i++) {
                        // Each preview entry is kept in order as its string form, and unlike list
                        // thumbnails no image prefix is added.
                        items.add(jsonItems.opt(i).toString());
                    }
                    pattern.items = items;
                } else {
                    pattern.loaded = true;
                }
            } catch (Exception e) {
                // A failure anywhere, the request included, keeps the fields already set and marks
                // the pattern as loaded.
                Logger.errorWithThrowable("PatternProtocolController", "parsePatternDetail Exception-->", e);
                pattern.loaded = true;
            }
        } else {
            pattern = null;
        }
        return pattern;
    }

    /**
     * 加载最新皮肤列表.
     */
    public static PatternListResult getPatternList(Context context, int pageIndex,
                                                   int pageSize) {
        // pageIndex and pageSize become the pi and ps query values.
        String url = buildPatternListUrl(context, pageIndex, pageSize);
        return parsePatternList(url);
    }


    /**
     * Returns the response body that HttpRequest2 gives for an empty parameter map, or null if the
     * request threw; the exception is only logged.
     */
    public static String fetchJsonString(String url) {
        // fetch the json string
        String jsonStr = null;
        try {
            HttpRequest2 httpRequest = new HttpRequest2(url);
            jsonStr = httpRequest.execute(new HashMap(0));
        } catch (Exception ex) {
            Logger.errorWithThrowable("PatternProtocolController",
                    "fetchJsonString error-->", ex);
        }
        return jsonStr;
    }

    /****添加通用参数*/
    public static StringBuffer appendCommonParams(StringBuffer uri, Context context) {
        // Nothing is appended when either argument is null. Otherwise the product id, app type,
        // app version, URL-encoded model name, Android version, IMEI and IMSI are added in that
        // fixed order, and only the model name is encoded here.
        if (uri != null && context != null) {
            // PID
            UrlParams.appendParam(uri, "pid", "83");
            // 应用类型(mt)
            UrlParams.appendParam(uri, "mt", "4");
            // divideVersion
            UrlParams.appendParam(uri, "DivideVersion",
                    TelephoneUtil.getAppVersionName(context));
            // 手机型号(SupPhone)
            UrlParams.appendParam(uri, "SupPhone",
                    URLEncoder.encode(TelephoneUtil.getModelName()));
            // 固件版本(SupFirm)
            UrlParams.appendParam(uri, "SupFirm",
                    TelephoneUtil.getAndroidVersionName());
            // IMEI码
            UrlParams.appendParam(uri, "imei",
                    TelephoneUtil.getImei(context));
            // IMSI码
            UrlParams.appendParam(uri, "imsi",
                    TelephoneUtil.getSubscriberId(context));
        }
        // The buffer passed in is changed in place and also returned, so the URL builders can
        // ignore the return value.
        return uri;
    }

    /**
     * 解析皮肤列表请求返回的json文档
     *
     * @return 加载结果，加载失败时isLoadFailed()为true
     */
    private static PatternListResult parsePatternList(String patternListUrl) {

        PatternListResult ret = new PatternListResult();

        // One list serves every outcome, so items is never null: after a failure it is empty or
        // holds the entries parsed before the error.
        ArrayList<PatternInfo> caches = new ArrayList<PatternInfo>();

        if (patternListUrl == null) {
            ret.setLoadFailed(true);
            ret.setItems(caches);
        } else {

            String jsonStr = fetchJsonString(patternListUrl);
            try {
                // A null or empty body counts as a failure and leaves pageInfo unset.
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONObject jsonObject = jsonObj.getJSONObject("Result");
                    // 图片前缀
                    String imgPrefix = jsonObject.getString("imgPrefix");

                    // 解析pageInfo
                    PageInfo pageInfo = new PageInfo();
                    // Paging values arrive as strings and are parsed to int; a non-numeric value
                    // throws NumberFormatException, which is caught below as a failed load.
                    pageInfo.setPageIndex(Integer.parseInt(jsonObject.getString("pageIndex")));
                    pageInfo.setPageSize(Integer.parseInt(jsonObject.getString("pageSize")));
                    pageInfo.setPageNum(Integer.parseInt(jsonObject.getString("pageCount")));
                    pageInfo.setRecordNum(Integer.parseInt(jsonObject.getString("recordCount")));
                    // pageInfo is attached before the items are parsed, so an error inside the
                    // loop still leaves it on the result.
                    ret.setPageInfo(pageInfo);

                    // 解析items列表
                    JSONArray jsonItems = jsonObject.getJSONArray("items");

                    for (int i = 0; i < jsonItems.length(); i++) {
                        PatternInfo patternInfo = new PatternInfo();
                        patternInfo.type = PatternLocation.ONLINE;// 设置为在线
                        // Each item must be a JSON object, or the cast throws and ends the whole
                        // parse. The thumbnail is imgPrefix joined to the item's thumb, so img/
                        // and a.png give img/a.png.
                        JSONObject active = (JSONObject) jsonItems.opt(i);

                        // 皮肤resId
                        patternInfo.resId = active.getString("resId");

                        // 皮肤标题
                        patternInfo.title = active.getString("resName").replace("&#183;", ".");

                        // 缩略图
                        patternInfo.thumbnailUrl = (new StringBuilder(String.valueOf(imgPrefix)))
                                .append(active.getString("thumb")).toString();

                        // 皮肤来源
                        switch (active.getInt("type")) {
                            // Type 0 takes the package name from identifier and type 1 from
                            // packName; any other type leaves source and packageName unset, but
                            // the item is still added.
                            case 0: // 主题
                                patternInfo.source = PatternSource.THEME_BASE;
                                patternInfo.packageName = active.getString("identifier");
                                break;
                            case 1: // apk
                                patternInfo.source = PatternSource.APK_BASE;
                                patternInfo.packageName = active.getString("packName");
                                break;
                        }
                        caches.add(patternInfo);
                    }
                    ret.setItems(caches);
                } else {
                    ret.setLoadFailed(true);
                    ret.setItems(caches);
                }
            } catch (Exception e) {
                // The stack trace is printed instead of being logged through Logger, and the
                // result is marked failed with whatever items were already added.
                e.printStackTrace();
                ret.setLoadFailed(true);
                ret.setItems(caches);
            }
        }

        return ret;
    }


    /**
     * 皮肤列表url的生成规则
     * 参数描述：pi-指定页,ps-指定一页返回多少个数,需要以log记录请求信息
     */
    protected static String buildPatternListUrl(Context context, int pageIndex,
                                                int pageSize) {
        // The host is filled into a fixed template, so page 2 with size 20 gives
        // action=1&pi=2&ps=20&ProductTag=3 before the common parameters are added.
        StringBuffer ret = new StringBuffer(String.format("http://%s/soft/scene.aspx?action=1&pi=%s&ps=%s&ProductTag=3",
                "shop.example", String.valueOf(pageIndex), String.valueOf(pageSize)));
        appendCommonParams(ret, context);
        // The full URL is logged with the common parameters included.
        Logger.info("PatternProtocolController", "Pattern List Url：" + ret.toString());
        return ret.toString();
    }


    /**
     * On-line skin details url
     */
    protected static String buildPatternDetailUrl(Context context, String resId) {

        // Detail requests use action=2 with resid and no paging values.
        String url = String.format("http://%s/soft/scene.aspx?action=2&resid=%s",
                "shop.example", resId);
        StringBuffer detailUrl = new StringBuffer(url);
        appendCommonParams(detailUrl, context);
        Log.d("Robin", "Pattern detail url-->" + detailUrl.toString());
        return detailUrl.toString();
    }

    /**
     * 皮肤下载url的生成规则,需要以log记录请求信息
     */
    public static String buildPatternDownloadUrl(Context context, String resId) {
        // Download URLs use action=3 with resid; the URL is returned to the caller and is not
        // fetched here.
        StringBuffer ret = new StringBuffer(
                String.format("http://%s/soft/scene.aspx?action=3&resid=%s",
                        "shop.example", resId));
        appendCommonParams(ret, context);
        Logger.info("PatternProtocolController", "Pattern download Url：" + ret.toString());
        return ret.toString();
    }
}
