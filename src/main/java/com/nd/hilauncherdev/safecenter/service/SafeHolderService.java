/*
 * A started service whose only job is to trigger a white list sync. onStart hands a new
 * WhiteListSyncTask to ThreadUtils.runInBackground. That task calls fetchWhiteList, which queries
 * the server with the Android version, IMEI and the last stored update marker, then returns the
 * package names listed in the reply. The task, not the service, calls stopSelf when it finishes.
 */
package com.nd.hilauncherdev.safecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.framework.download.HttpRequest2;
import com.nd.hilauncherdev.kitset.parser.JsonNode2;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SafeHolderService extends Service {
	
	private String url="http://launcher.example/Soft.ashx/WhiteList?";
	
	/**
	 * Returns an empty list when the reply is null or empty, has no data node, or lacks an item
	 * list or a numeric latestPc. Any exception is printed, and the list built so far is returned.
	 */
	final List fetchWhiteList(){
		List list = new ArrayList();
		try {
			
			String reqUrl = url + "mt=4&fwv="+TelephoneUtil.getAndroidVersionName()+"&imei="+TelephoneUtil.getImei(this)+"&pc="+SafeCenterPrefs.getWhiteUpdateTime(this);
			
			// 发起请求
	        HttpRequest2 request = new HttpRequest2();
	        request.setUrl(reqUrl);
	        String result = request.execute(new HashMap());
			
	        if(result!=null&&!result.equals("")){
	        	JsonNode2 node = JsonNode2.parse(result, (Hashtable) null);
	        	
	        	JsonNode2 dataNode = node.getChild("result");
	        	JsonNode2 itemNode = dataNode.getChild("data");

	    		if( itemNode != null ){
	    			JsonNode2 listNode = itemNode.getChild("item");
	    			
	    			String pcNode = itemNode.getString("latestPc");
	    			
	    			if(listNode!=null&&pcNode!=null&&StringUtils.isNumeric(pcNode)){
	    				// The new marker is stored before the items are read, so the next request
	    				// sends it as pc even if reading the items then fails. A digit string too
	    				// large for an int makes Integer.valueOf throw, which the catch absorbs.
	    				SafeCenterPrefs.saveWhiteUpdateTime(this, Integer.valueOf(pcNode));
	    				
	    				Vector items = listNode.getChildren();
	    				
	    				Iterator it = items.iterator();
	    				
	    				while (it.hasNext()){
	    					JsonNode2  item = (JsonNode2)it.next();
	    					list.add(item.getValue());
	    				}

	    				items.clear();
	    			}
	    		}
	        	
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is only started.
		return null;
	}
	
    @Override
    public void onStart(Intent intent, int startId) {
    	ThreadUtils.runInBackground(new WhiteListSyncTask(this));
    }
}
