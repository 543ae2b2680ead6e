/*
 * Turns worker results, the codes matching MoveDeskManager's MSG_ constants, into UI effects on
 * the thread it was created on. Each case first closes the current progress dialog, then reports
 * failure, forwards a load step to the listener, or confirms the clear.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MoveDeskHandler extends Handler{
	final MoveDeskManager manager;
	
	MoveDeskHandler(MoveDeskManager manager){
		this.manager = manager;
	}
	
	public void handleMessage(Message msg){
		switch(msg.what){
		 case -10000:
			 manager.progressDialog.dismiss();
			 Toast.makeText(manager.context, R.string.card_ga_process_fail, Toast.LENGTH_SHORT).show();
			 // Failure, like a finished clear, still calls apply on the data source.
			 manager.notifyCallbackFinished();
			 break;
		 case 10000:
			 manager.progressDialog.dismiss();
			 if (manager.listener != null) {
					manager.listener.onItemsLoaded();
			 }
			 break;
		 case 10001:
			 manager.progressDialog.dismiss();
			 if(manager.listener != null){
				 manager.listener.onLayoutLoaded();
			 }
			 break;
		case 10002:
			manager.progressDialog.dismiss();
			if(manager.listener == null){
				 break;
			 }
			 manager.listener.onCellsLoaded();
			 break;
		case 10003:
			manager.progressDialog.dismiss();
			Toast.makeText(manager.context, R.string.move_desk_clear_data_success, Toast.LENGTH_SHORT).show();
			manager.notifyCallbackFinished();
			if(manager.listener == null){
				 break;
			}
			 manager.listener.onMoveFinished();
			break;
		}
	}
}
