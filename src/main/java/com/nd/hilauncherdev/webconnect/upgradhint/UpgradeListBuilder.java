/*
 * Asks the upgrade server which installed tools have newer versions. getWidgetPackageNames
 * collects the packages that offer the widget category action and are known to IconCacheConfig.
 * getInstalledVersionList keeps the non-system installed packages among them, with their version
 * codes. getUpgradeList joins these, plus two fixed companion packages, into an installedSofts
 * header for the request. parseUpgradeResponse turns the JSON reply into UpgradeHintInfo items of
 * type 5, the type under which BeautyUpgradeService saves them.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.webconnect.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建X级 更新提示列表
 */
public class UpgradeListBuilder {
	
	/**
	 * 
	 * @param context
	 * @throws JSONException 
	 */
	public static List getUpgradeList(Context context) throws JSONException {
		String cmd = ServerUrls.upgradeCheckUrl;
		List result = new ArrayList();
		//获取已安装版本列表
		List _list = getInstalledVersionList(context);
		try {
			// The header value is a list of package,versionCode pairs, each ending in a semicolon,
			// e.g. "com.a.tool,12;com.b.tool,3;".
			StringBuffer sb = new StringBuffer();
			for (Iterator iterator = _list.iterator(); iterator.hasNext();) {
				UpgradeItem item = (UpgradeItem) iterator.next();
				//过滤掉短信工具
				if("com.nd.android.widget.pandahome.smsmanage".equals(item.packageName)){
					continue;
				}
				sb.append(item.packageName).append(",");
				sb.append(item.versionCode).append(";");
			}
			
			// The two companion packages are added whether or not they are tools; a
			// NameNotFoundException is thrown before anything is appended, so it only leaves that
			// entry out.
			if (AppLauncherUtils.isPackageInstalled(context, "com.nd.hilauncherdev.phonemanager")) {
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.nd.hilauncherdev.phonemanager", PackageManager.GET_INSTRUMENTATION);
					
					sb.append("com.nd.hilauncherdev.phonemanager,");
					sb.append(packageInfo.versionCode).append(";");
				} catch(PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			if (AppLauncherUtils.isPackageInstalled(context, "com.nd.android.pandalock")) {
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.nd.android.pandalock", PackageManager.GET_INSTRUMENTATION);
					
					sb.append("com.nd.android.pandalock,");
					sb.append(packageInfo.versionCode).append(";");
				} catch(PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			
			HttpRequest2 request = new HttpRequest2(cmd);
			Map<String, String> header = new HashMap<String, String>();
			header.put("installedSofts", sb.toString());
			String responseData = request.getResponse(header);
			List newList = parseUpgradeResponse(responseData);
			// A null response yields an empty result rather than null.
			if (newList != null) {
				result.addAll(newList);
				newList.clear();
			}
		} catch (Exception e) {
			Log.e("BeautyUpgradeUtil", "get widget upgrade list error,msg as : " + e.getMessage());
			// The exception is logged and rethrown, so callers see request and parse failures;
			// sendWidgetUpdate in BeautyUpgradeService catches them.
			throw e;
		}
		return result;
	}

	
	/**
	 * 解析X级更新服务端返回的json串
	 * @param responseData
	 * @throws JSONException 
	 */
	private static List parseUpgradeResponse(String responseData) throws JSONException {
		if (responseData == null) {
			return null;
		} else {
			JSONObject jo = new JSONObject(responseData);
			List result = new ArrayList();
			if (jo != null) {
				int errorCode = jo.getInt("Code");
				// Any Code other than 0 gives an empty list; a missing Code, Result or item field
				// throws JSONException.
				if (errorCode == 0) {
					JSONArray listJson = jo.getJSONArray("Result");
					for (int i = 0, len = listJson.length(); i < len; i++) {
						JSONObject itemJson = listJson.getJSONObject(i);
						UpgradeHintInfo hintInfo = new UpgradeHintInfo();
						hintInfo.type = 5;
						hintInfo.identification = itemJson.getString("identifier");
						hintInfo.downloadUrl = itemJson.getString("downloadUrl");
						hintInfo.versionCode = itemJson.getString("versionCode");
						result.add(hintInfo);
					}
				}
			}
			return result;
		}
	}

	/**
	 * 获取已安装版本列表
	 */
	private static List getInstalledVersionList(Context context) {
		List widgetPackageNameList = getWidgetPackageNames(context);
		List list = new ArrayList();
		List packages = context.getPackageManager().getInstalledPackages(0);
		for (Iterator iterator = packages.iterator(); iterator.hasNext();) {
			PackageInfo packageInfo = (PackageInfo) iterator.next();
			ApplicationInfo app = packageInfo.applicationInfo;
			// Packages without application info and system apps are never reported.
			if (app == null) {
				continue;
			} else if (ActivityUtils.isSystemApp(app)) {
				continue;
			}
			String packageName = app.packageName;
			// Membership is a linear search of the tool list, which can hold a package more than
			// once when it has several matching activities; each installed package is still added
			// only once.
			if(widgetPackageNameList.indexOf(packageName) >= 0){
				String versionCode = "" + packageInfo.versionCode;
				if (versionCode == null) {
					versionCode = "0";
				}
				UpgradeItem item = new UpgradeItem();
				item.packageName = packageName;
				item.versionCode = versionCode;
				list.add(item);
			}
		}
		return list;
	}
	/**
	 * 百变秀工具信息
	 * @param context
	 * @return
	 */
	private static List getWidgetPackageNames(Context context){
		List widgetPackageNameList = new ArrayList();
		PackageManager pm = context.getPackageManager();
		final Intent intent = new Intent("com.nd.android.pandahome.widget.category",  null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List widgetList = pm.queryIntentActivities(intent, 0);
		for (Iterator iterator = widgetList.iterator(); iterator.hasNext();) {
			ResolveInfo info = (ResolveInfo) iterator.next();
			//过滤版本型号不符合的工具
			String packName = info.activityInfo.packageName;
			// Tools unknown to IconCacheConfig are skipped and so never reach the server request.
			if(IconCacheConfig.getInstance().findByPackage(packName) == null){
				continue;
			}
			widgetPackageNameList.add(info.activityInfo.packageName);
		}
		return widgetPackageNameList;
	}
	

}
