/*
 * Builds shop API URLs, fetches their JSON over HTTP and turns the "Result" object into theme
 * models. getThemeList and getThemeDetail each build a URL and add the shared client and device
 * parameters through UrlParams before parsing the response. Detail parsing fills a pre-seeded
 * ThemeDetail and gives null on any failure. List parsing always returns a ThemeListResult and
 * reports failure through its error flag. Both wait for the HTTP response before they return.
 */
package com.nd.hilauncherdev.myshop.theme.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myshop.theme.model.PageInfo;
import com.nd.hilauncherdev.myshop.theme.model.ThemeDetail;
import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络接口调用
 * 
 */
public class ThemeProtocolController {

	/**
	 * 主题详情
	 * 
	 * @param resId
	 * @param placeId
	 */
	public static ThemeDetail getThemeDetail(Context context, String resId, int placeId) {
		// resId and placeId are set before the request, so the parser only adds the fields it
		// reads from the response.
		String url = buildThemeDetailUrl(context, resId, placeId);
		ThemeDetail itemDetail = new ThemeDetail();
		itemDetail.setResId(resId);
		itemDetail.setPlaceId(placeId);
		return parseThemeDetail(itemDetail, url);
	}

	/**
	 * 详情接口解析
	 * 
	 * @param theme
	 * @param url
	 */
	private static ThemeDetail parseThemeDetail(ThemeDetail theme, String url) {
		// Returns null when the URL or the response is null, or when any step throws. getString
		// throws on a missing key, so every key read here is required.
		if (url == null) {
			theme = null;
		} else {
			try {
				String json = new HttpRequest2(url).request(new HashMap(0));
				if (json != null) {
					JSONObject o = new JSONObject(json);
					JSONObject resultObj = o.getJSONObject("Result");
					// The middle-dot entity is replaced with a plain period in both name and
					// author.
					theme.setName(resultObj.getString("name").replace("&#183;", "."));
					theme.setHot(resultObj.getString("hot"));
					if (resultObj.getString("star") != null) {
						// A non-numeric star is caught on its own here, so star stays 0 and the
						// rest of the detail is kept.
						try {
							theme.setStar(Integer.parseInt(resultObj.getString("star")));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					theme.setCateName(resultObj.getString("cateName"));
					theme.setAuthor(resultObj.getString("author").replace("&#183;", "."));
					theme.setSize(resultObj.getString("size"));
					theme.setUploadTime(resultObj.getString("uploadTime"));
					// setDesc moves a trailing bracketed tag out of the text into descTag.
					theme.setDesc(resultObj.getString("desc"));
					theme.setTags(resultObj.getString("tags"));
					theme.setDownloadUrl(resultObj.getString("downloadUrl"));

					// imgs
					JSONArray jsonArr2 = resultObj.getJSONArray("imgs");
					// Each image entry is stored through toString, so every element added to the
					// list is a String.
					ArrayList list = new ArrayList();
					for (int j = 0; j < jsonArr2.length(); j++) {
						list.add(jsonArr2.opt(j).toString());
					}
					theme.setImages(list);
				} else {
					theme = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				theme = null;
			}
		}
		return theme;
	}

	/**
	 * 主题列表
	 * 
	 * @param context
	 * @param page
	 * @param pageSize
	 */
	public static ThemeListResult getThemeList(final Context context, final int page, final int pageSize) {
		String url = buildBestThemeUrl(context, page, pageSize);
		return parseThemeList(url);
	}

	/**
	 * fetchJson
	 * 
	 * @param uri
	 * @return
	 */
	public static String fetchJson(String uri) {
		// Returns null when the request throws; the error is logged, not rethrown.
		String json = null;
		try {
			HttpRequest2 param = new HttpRequest2(uri);
			json = param.request(new HashMap(0));
		} catch (Exception e) {
			Logger.errorWithThrowable("ThemeProtocolController", "fetchJsonString error-->", e);
		}
		return json;
	}

	public static StringBuffer appendCommonParams(StringBuffer sb, Context context) {
		// A null buffer or context leaves the URL untouched and returns the same buffer.
		if (sb == null || context == null) {
			return sb;
		}
		// appendParam skips keys already in the URL, so a second call on the same buffer adds
		// nothing.
		UrlParams.appendParam(sb, "pid", "83");
		UrlParams.appendParam(sb, "mt", "4");
		UrlParams.appendParam(sb, "tfv", "40011");
		UrlParams.appendParam(sb, "DivideVersion", TelephoneUtil.getAppVersionName(context));
		// Only the model name is URL-encoded; the other values are appended exactly as returned.
		UrlParams.appendParam(sb, "SupPhone", URLEncoder.encode(TelephoneUtil.getModelName()));
		UrlParams.appendParam(sb, "SupFirm", TelephoneUtil.getAndroidVersionName());
		UrlParams.appendParam(sb, "imei", TelephoneUtil.getImei(context));
		UrlParams.appendParam(sb, "imsi", TelephoneUtil.getSubscriberId(context));
		return sb;
	}

	/**
	 * 接口解析
	 * 
	 * @param url
	 * @return
	 */
	private static ThemeListResult parseThemeList(String url) {
		ThemeListResult listResult = new ThemeListResult();
		ArrayList list = new ArrayList();
		// Never returns null. Every failure path sets error to true and supplies an items list,
		// and pageInfo stays null unless the page fields parsed.
		if (url == null) {
			listResult.setError(true);
			listResult.setItems(list);
		} else {
			try {
				String json = fetchJson(url);
				if (!TextUtils.isEmpty(json)) {
					JSONObject o = new JSONObject(json);
					JSONObject resultObj = o.getJSONObject("Result");

					// These fields pass through Integer.parseInt, so a non-numeric value throws
					// and ends in the catch below.
					int placeId = Integer.parseInt(resultObj.getString("placeId"));
					String imgPrefix = resultObj.getString("imgPrefix");

					// pageInfo
					PageInfo pageInfo = new PageInfo();
					pageInfo.setPageIndex(Integer.parseInt(resultObj.getString("pageIndex")));
					pageInfo.setPageSize(Integer.parseInt(resultObj.getString("pageSize")));
					pageInfo.setRecordNum(Integer.parseInt(resultObj.getString("recordCount")));
					pageInfo.setPageNum(Integer.parseInt(resultObj.getString("pageCount")));
					listResult.setPageInfo(pageInfo);

					// itemList
					JSONArray jsonArr = resultObj.getJSONArray("items");
					// Items go into the same list the catch hands to the result. A failure partway
					// through therefore leaves the items parsed so far, with error set to true.
					for (int i = 0; i < jsonArr.length(); i++) {
						ThemeItem item = new ThemeItem();
						JSONObject temp = (JSONObject) jsonArr.opt(i);
						item.setResId(temp.getString("resId"));
						item.setName(temp.getString("name").replace("&#183;", "."));
						// The icon URL is the prefix joined to the icon name: prefix "p/" and icon
						// "a.png" give "p/a.png". The list's placeId is copied to every item.
						item.setIconUrl(imgPrefix + temp.getString("icon"));
						item.setPlaceId(placeId);
						list.add(item);
					}
					listResult.setItems(list);
				} else {
					listResult.setError(true);
					listResult.setItems(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listResult.setError(true);
				listResult.setItems(list);
			}
		}
		return listResult;
	}

	protected static String buildBestThemeUrl(Context context, int page, int pageSize) {
		// page 2 with pageSize 20 makes the query end in pi=2&ps=20. The common parameters then
		// follow with '&' because '?' is already present.
		final StringBuffer sb = new StringBuffer(String.format(
				"http://%s/theme.ashx/list?action=latest&pi=%s&ps=%s",
				"shop.example", String.valueOf(page), String.valueOf(pageSize)));
		appendCommonParams(sb, context);
		Logger.info("ThemeProtocolController", "Best Theme Url：" + sb.toString());
		return sb.toString();
	}

	protected static String buildThemeDetailUrl(Context context, String resId, int placeId) {
		// resId is inserted as given, without URL encoding.
		final String fmt = String.format("http://%s/theme.ashx/themedetailv2?resid=%s&placeid=%s",
				"shop.example", resId,  placeId);
		final StringBuffer sb = new StringBuffer(fmt);
		appendCommonParams(sb, context);
		Log.d("theme", "主题详情:" + sb.toString());
		return sb.toString();
	}
}
