/*
 * Background thread that asks the shop API for the widgets named in the activity's installingNames
 * and compares each returned item with the loaded widget at the same position. When the package
 * names match but the widget's sort order, written as a decimal string, differs from the item's
 * version, the widget is locked. The loadMode message is posted whether or not any data came back.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.hilauncherdev.widget.shop.data.WidgetItem;
import com.nd.hilauncherdev.widget.shop.data.WidgetPageData;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

class InstalledWidgetUpdateCheckThread extends Thread {
		final InstalledWidgetActivity activity;
        
		InstalledWidgetUpdateCheckThread(InstalledWidgetActivity activity) {
            this.activity = activity;
        }
    	public  void run (){
			
    		final WidgetPageData pageData = WidgetShopApi.fetchWidgetsByIdentifiers(activity.installingNames);
    		if(pageData!=null){
				for(int j = 0;j < pageData.getItems().size();j++){
					// The index j walks both lists, so widgets must hold at least as many entries
					// as the returned items, in the same order.
					if(((com.nd.hilauncherdev.drawer.item.WidgetItem)activity.widgets.get(j)).getPackageName().equals(((WidgetItem)pageData.getItems().get(j)).getIdentifier())){
						// For example, sort order 3 against version "3" leaves the widget alone,
						// while against version "4" it locks the widget.
						if(!Integer.toString(((com.nd.hilauncherdev.drawer.item.WidgetItem)activity.widgets.get(j)).getSortOrder()).equals(((WidgetItem)pageData.getItems().get(j)).getVersion()))
							((com.nd.hilauncherdev.drawer.item.WidgetItem)activity.widgets.get(j)).setLocked(true);
					}
				}
			}
    		activity.handler.sendEmptyMessage(activity.loadMode);
    	}
    }
