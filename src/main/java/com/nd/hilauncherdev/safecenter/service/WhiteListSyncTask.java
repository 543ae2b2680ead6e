/*
 * Merges the server's white list into local storage. Only package names not already among
 * WhiteListManager's saved keys are kept, and each is saved as a WhiteListEntry with pkgType 1.
 * The owning service is stopped whether or not anything was fetched.
 */
package com.nd.hilauncherdev.safecenter.service;

import com.nd.hilauncherdev.safecenter.whitelist.WhiteListEntry;
import com.nd.hilauncherdev.safecenter.whitelist.WhiteListManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 同步线程
 */
class WhiteListSyncTask implements Runnable{
	final SafeHolderService service;
	
	WhiteListSyncTask(SafeHolderService service) {
		this.service = service;
	}
	@Override
	public void run() {

			List list = service.fetchWhiteList();
			
			if(list.size()>0){
				//写入数据库
            	HashMap map = WhiteListManager.getInstance(service).getAll();
            	
            	List tempList = new ArrayList();
            	Iterator it = list.iterator();
            	boolean isInsert = false;
            	while (it.hasNext()){
            		isInsert = false;
            		String pkgName = (String)it.next();
            		// Names already saved are skipped, but a name that repeats in the server list
            		// and is absent from the map goes into tempList once per occurrence and is
            		// saved each time.
            		if(!map.containsKey(pkgName)){
            			isInsert = true;
            		}
            		
            		if(isInsert){
            			tempList.add(pkgName);
            		}
            	}
            	
            	// The fetched list and the snapshot map are cleared once the new names are copied
            	// out; nothing below reads them.
            	list.clear();
            	
            	map.clear();
            	
            	it = tempList.iterator();
            	
            	while (it.hasNext()){
            		String pkgName = (String)it.next();
            		
            		WhiteListEntry item = new WhiteListEntry();
                	item.pkgName = pkgName;
                	item.pkgType = 1;
                	WhiteListManager.getInstance(service).save(item);
            	}

            	//写入数据库结束
            	service.stopSelf();
			}else{
				service.stopSelf();
			}
		
		}
		
}
