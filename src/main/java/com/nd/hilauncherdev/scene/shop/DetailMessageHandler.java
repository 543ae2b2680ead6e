/*
 * Turns numeric message codes sent to the detail activity's handler into UI actions on that
 * activity. The actions are: rebinding the current scene, showing the progress dialog with an
 * apply or delete text, dismissing it, resetting to the ready state, or showing one of four error
 * toasts.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;
import android.os.Handler;
import android.os.Message;

class DetailMessageHandler extends Handler {

	final SceneShopDetailActivity activity;
	
	DetailMessageHandler(SceneShopDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.getResources().getString(R.string.scene_please_wait);
		// Senders must use exactly these what values, since nothing else maps them; any other code
		// falls to default and is ignored.
		switch (msg.what) {
			case 1: {
				activity.bindScene(activity.sceneItem);
				break;
			}
			case 2: {
				final String text = activity.getResources().getString(R.string.scene_apply_scene_now);
				activity.showProgressDialog(text);
				break;
			}
			case 3: {
				final String text = activity.getResources().getString(R.string.scene_delete_scene_now);
				activity.showProgressDialog(text);
				break;
			}
			case 4: {
				// Precondition: a progress dialog must already have been shown, because
				// progressDialog is dereferenced without a null check.
				activity.progressDialog.dismiss();
				break;
			}
			case 5:
				activity.resetToReady();
				break;
			case 6: {
				activity.showToast(R.string.scene_network_not_available);
				break;
			}
			case 7: {
				activity.showToast(R.string.scene_external_storage_no_found_for_apply);
				break;
			}
			case 8: {
				activity.showToast(R.string.scene_cant_delete_scene_while_using);
				break;
			}
			case 9: {
				activity.showToast(R.string.scene_external_storage_no_found_for_delete);
				break;
			}
			default:
				break;
		}
	}

}
