/*
 * Turns integer message codes posted to the main shop activity into UI actions. Codes 1 and 2
 * refresh the local and online lists, 3 to 6 show a progress dialog with a stage-specific text,
 * and 7 hides it. Codes 8, 9, 16 and 17 set the LoadState and redraw the state views, 18 and 21 to
 * 23 show toasts, and 19 and 20 switch pages. Unknown codes do nothing.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

/**
 * 主界面Handler Message handler of SceneShopMainActivity
 */
class MainMessageHandler extends Handler {

	/**SceneShopMainActivity对象引用*/
	final SceneShopMainActivity activity;
	
	MainMessageHandler(SceneShopMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		Resources res = activity.getResources();
		// Fetched for every message; cases 3 to 6 replace it with their own text before showing
		// progress.
		String message = res.getString(R.string.scene_shop_processing);
		switch (msg.what) {
			case 1 :
				activity.refreshLocal();
				break;
			case 2 :
				activity.refreshOnline();
				break;
			case 3 :
				message = res
						.getString(R.string.scene_shop_load_scene_info);
				activity.showProgress(message);
				break;
			case 4 :
				message = res
						.getString(R.string.scene_shop_load_scene_image);
				activity.showProgress(message);
				break;
			case 5 :
				message = res
						.getString(R.string.scene_shop_scene_downloading);
				activity.showProgress(message);
				break;
			case 6 :
				message = res
						.getString(R.string.scene_shop_scene_applying);
				activity.showProgress(message);
				break;
			case 7 :
				activity.dismissProgress();
				break;
			// LastPageReceiver sends 8 after a page is parsed to return the list to READY;
			// LoadCompleteRunnable sends 16 when the online request fails.
			case 8 :
				activity.loadState = LoadState.READY;
				activity.updateStateViews();
				break;
			case 9 :
				activity.loadState = LoadState.REQUESTING;
				activity.updateStateViews();
				break;
			case 16 :
				activity.loadState = LoadState.FAILURE;
				activity.updateStateViews();
				break;
			case 17 :
				activity.loadState = LoadState.EMPTY;
				activity.updateStateViews();
				break;
			case 18 :
				activity.showToast(R.string.scene_shop_apply_failure);
				break;
			case 19 :
				// 19 and 20 select the page indices that the activity stores for the local and
				// online lists.
				activity.setCurrentPage(activity.localPageIndex);
				break;
			case 20 :
				activity.setCurrentPage(activity.onlinePageIndex);
				break;
			case 21 :
				activity.showToast(R.string.scene_shop_duplicate_sdcard_names);
				break;
			case 22 :
				activity.showToast(R.string.scene_shop_sdcard_removed);
				break;
			case 23 :
				activity.showToast(R.string.scene_shop_sdcard_not_available);
				break;
		}
	}
}
