package com.nd.hilauncherdev.scene.shop;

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
		activity.getResources().getString(2131298788);
		switch (msg.what) {
			case 1: {
				activity.bindScene(activity.sceneItem);
				break;
			}
			case 2: {
				final String text = activity.getResources().getString(2131298785);
				activity.showProgressDialog(text);
				break;
			}
			case 3: {
				final String text = activity.getResources().getString(2131298786);
				activity.showProgressDialog(text);
				break;
			}
			case 4: {
				activity.progressDialog.dismiss();
				break;
			}
			case 5:
				activity.resetToReady();
				break;
			case 6: {
				activity.showToast(2131298780);
				break;
			}
			case 7: {
				activity.showToast(2131298797);
				break;
			}
			case 8: {
				activity.showToast(2131298801);
				break;
			}
			case 9: {
				activity.showToast(2131298799);
				break;
			}
			default:
				break;
		}
	}

}
