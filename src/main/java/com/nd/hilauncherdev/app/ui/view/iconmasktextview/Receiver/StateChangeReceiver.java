/*
 * Maps state broadcasts to listener callbacks: the app-name action triggers only onAppNameRefresh,
 * the icon-refresh action triggers icon and name refreshes followed by onRefresh, and every other
 * action, such as connectivity or ringer changes, triggers onRefresh alone.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

/**
 * 状态变更广播
 *
 */
public class StateChangeReceiver extends HiBroadcastReceiver{
	private HintRefreshListener listener;
	
	public StateChangeReceiver(HintRefreshListener listener){
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if("nd.panda.action.internal.refresh.app.name".equals(action)){
			listener.onAppNameRefresh();
		}else{
			if("com.nd.pandahome.internal.refresh.icon".equals(action)){
				listener.onIconRefresh();
				listener.onAppNameRefresh();
			}
			
			listener.onRefresh();
		}
	}
}
