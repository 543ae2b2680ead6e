/*
 * Receives the launcher's application-hint broadcasts and passes on the count for one hint type,
 * zeroed when the user's communication setting for that type is off.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class AppHintBrocastRecevier extends HiBroadcastReceiver {
	private String hintType;
	private HintRefreshListener listener;

	public AppHintBrocastRecevier(String hintType, HintRefreshListener listener) {
		super();
		this.hintType = hintType;
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String hinttype = intent.getStringExtra("apphinttype");
		
		// Broadcasts without a hint type are ignored.
		if(StringUtils.isEmpty((CharSequence)hinttype)){
			return;
		}
		
		// Every hint receiver shares one broadcast action, so this comparison is what limits a
		// receiver to its own type.
		if(hinttype.equals(this.hintType)){
			int count = 0;
			
			// A missing count extra reads as 0.
			count = intent.getIntExtra("apphintcount", 0);
			
			//根据个性化设置过滤显示
			if("apphinttypephone".equals(hintType) &&
					!PersonalSettings.getInstance().isCommunicatePhone()){
				// Example: a phone hint with count 3 while phone hints are off in PersonalSettings
				// reaches the listener as 0.
				count = 0;
			} else if("apphinttypemms".equals(hintType) &&
					!PersonalSettings.getInstance().isCommunicateMms()){
				count = 0;
			}
			
			listener.onHintCountChanged(count);
		}
	}

}
