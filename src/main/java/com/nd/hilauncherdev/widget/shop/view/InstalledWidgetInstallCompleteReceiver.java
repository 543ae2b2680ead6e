/*
 * Broadcast receiver that reads a package name from the install_packname extra and finds the first
 * loaded widget with that package name. For that widget it reports a statistics event carrying the
 * widget's summary, clears its locked flag and refreshes the adapter. Broadcasts without the extra
 * are ignored, and so are broadcasts that arrive while the widget list is null or empty.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class InstalledWidgetInstallCompleteReceiver extends BroadcastReceiver {
    final InstalledWidgetActivity activity;

    InstalledWidgetInstallCompleteReceiver(InstalledWidgetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String packname = intent.getStringExtra("install_packname");
        if(packname==null)
        	return;
		if(activity.widgets == null || activity.widgets.size() <= 0){
			return;
		}
        for(int i = 0; i < activity.widgets.size(); i++){
        	if(((WidgetItem)activity.widgets.get(i)).getPackageName().equals(packname)){
        		String mpackname = ((WidgetItem)activity.widgets.get(i)).getSummary();
        		StatisticsReporter.reportEvent(activity, 5000207, mpackname);
        		((WidgetItem)activity.widgets.get(i)).setLocked(false);
        		activity.adapter.notifyDataSetChanged();
        		// Only the first match is unlocked, so any later entry with the same package name
        		// keeps its locked flag.
        		break;
        	}
        }
    }

}
