/*
 * Finds and loads widgets that ship as plugin packages in ThemeStorage.pluginDir. loadWidgetList
 * reads each file's client config and turns every widget view it declares into a drawer
 * WidgetItem, keyed by its size string. loadWidgetView later loads the package's code through a
 * DexClassLoader and asks a PluginClient for the view that matches a column and row count. The "x"
 * separator links both sides: a 4-by-2 request becomes "4x2", the same string the list parses back
 * into spans.
 */
package com.nd.hilauncherdev.drawer.item;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.dynamic.clientloader.PluginClient;
import com.nd.hilauncherdev.dynamic.exception.DynamicLoadException;
import com.nd.hilauncherdev.dynamic.model.ClientInfo;
import com.nd.hilauncherdev.dynamic.model.ClientWidgetView;
import com.nd.hilauncherdev.dynamic.util.PluginPackageParser;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 动态加载widget加载器，根据ClientInfo来加载
 */

public class PluginWidgetLoader {
	
	private static String separator = "x";

	/**
	 * 根据widget在ClientInfo中的client数据，来加载相应的widget
	 * 
	 * @param context
	 * @param fileName
	 * @return 加载出的widget视图，加载失败时为null
	 */
	public static View loadWidgetView(Context context, String fileName,int colspan,int rowspan) {
		String clientName = ThemeStorage.pluginDir + fileName;
		String widgetView =  colspan+separator+rowspan;
		View result = null;
		String dexPath = clientName;// apk的目录
		// Optimized dex output goes into the app's own data directory. The system class loader is
		// the parent, so any class lookup the plugin cannot satisfy goes to it.
		String dexOutputDir = "/data/data/" + context.getPackageName() + "/";// dex输出路径
		ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
		DexClassLoader dexClassLoader = new DexClassLoader(dexPath, dexOutputDir, null,
				systemClassLoader);
		// A DynamicLoadException is only printed, so callers get null and must handle that case.
		try {
			PluginClient client = new PluginClient(context, clientName, dexClassLoader);
			result = client.getWidgetView(widgetView);
		} catch (DynamicLoadException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据clientinfo信息文件来读取widget信息
	 * 
	 * @param fileName
	 * @return
	 */
	public static ClientInfo getPluginInfo(String fileName){
		/**
		 * 直接读取文件
		 */
		ClientInfo clientInfo = PluginPackageParser.readClientConfig(fileName);
		// Returns whatever the parser reads; a null result makes loadWidgetList skip the file.
		return clientInfo;
	}
	
	/**
	 * 从插件目录下获取所有widget的信息
	 * 目录下可能为空
	 * @param context
	 * @return WidgetItem 的列表
	 */
	 public static ArrayList loadWidgetList(Context context){
		 // 全部小插件Widget
	        File pluginsDir = new File(ThemeStorage.pluginDir);
	        ArrayList<WidgetItem> result  = new ArrayList<WidgetItem>();
	        
	        
	        // A missing plugin directory or a failed listing gives an empty list, never null.
	        if (pluginsDir.isDirectory()) {
	        	File[] pluginFiles = pluginsDir.listFiles();
	        	if(pluginFiles==null){
	        			return result;
	        	}
	            for (File pluginFile : pluginFiles){
		        	ClientInfo clientInfo = getPluginInfo(pluginFile.getPath());
					if (clientInfo != null) {
						/**
						 * 一个clientInfo可能代表有多个widget
						 */
						Map<String, ClientWidgetView> widgetViews = clientInfo
								.getWidgetViews();
						if(widgetViews ==null || widgetViews.keySet() == null)
							continue;
						for (String  key:widgetViews.keySet()){						
							WidgetItem con = new WidgetItem();
				
							// 构造widget item
							con.setPackageName(clientInfo.getPackageName());
							con.setSummary(clientInfo.getWidgetName());
							// The plugin's version code is reused as the sort order.
							con.setSortOrder(clientInfo.getVersionCode());
							con.setSourceType(1004);
							con.setResizable(true);
							con.setShowBorder(true);
							
							// The icon comes from a cached PNG named after the package; if that
							// file is missing, the default preview drawable is used. Every widget
							// of one package shares the same icon.
							String widgetIconFile = IconCacheConfig.iconDir + clientInfo.getPackageName() + ".png";
							if (new File(widgetIconFile).exists()){
								con.setIcon(Drawable.createFromPath(widgetIconFile));
							}
							else{
								con.setIcon(context.getResources().getDrawable(R.drawable.widget_default_preview_img));
							}
							
							ClientWidgetView widgetView = widgetViews.get(key);
							con.setUniqueKey(widgetView.getType());
							// A type like "4x2" splits into 4 columns and 2 rows, and the summary
							// becomes "name(4x2)". A type without "x" keeps the plain summary and
							// the spans the item already had. Non-numeric parts make parseInt
							// throw, and nothing here catches it.
							String wvalue[] = widgetView.getType().split(separator);
							if(wvalue.length>1){
								con.setSummary(con.getSummary()+"("+widgetView.getType()+")");
								con.setStatsTag(con.getSummary());
								con.setColSpan(Integer.parseInt(wvalue[0] ));
								con.setRowSpan(Integer.parseInt(wvalue[1] ) );
							}
							result.add(con);
						}
					}
	            }
	       	}
	        return result;
	 }
	}
