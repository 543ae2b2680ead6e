/*
 * Forwards a click on a list item to the activity's preview, passing the activity's current
 * sceneItem and the clicked position.
 */
package com.nd.hilauncherdev.scene.shop;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final SceneShopDetailActivity activity;
	
	ItemClickListener(SceneShopDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openPreview(activity.sceneItem, position);
	}
}
