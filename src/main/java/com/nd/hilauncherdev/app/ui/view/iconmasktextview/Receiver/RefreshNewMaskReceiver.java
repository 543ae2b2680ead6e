/*
 * On the new-mask refresh broadcast, resets the last update time in IntentExtraBuilder to 0 and
 * asks the listener to redraw the new mask, but only for special shortcuts.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.IntentExtraBuilder;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class RefreshNewMaskReceiver extends HiBroadcastReceiver{
	private ShortcutInfo2 item;
	private HintRefreshListener listener;
	
	public RefreshNewMaskReceiver(ShortcutInfo2 item , HintRefreshListener listener){
		this.item = item;
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		if(action!=null){
			// Other actions are ignored even if a filter lets them through.
			if("com.nd.android.pandahome.ACTION_REFRESH_NEW_MASK".equals(action)){
				// The item is checked again here, on top of the check made when registering.
				if(ShortcutHelper.isSpecialShortcut(item)){
					// Cleared before the listener runs.
					IntentExtraBuilder.getInstance().setLastUpdateTime(0L);
					listener.onNewMaskRefresh();
				}
			}
		}
	}
	
}
