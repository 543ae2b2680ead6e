/*
 * Hides the loading layer and reveals the content parent of a SceneContentLayer. It touches views,
 * so it must run on the UI thread.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup;

class ShowContentTask implements Runnable {

	final SceneContentLayer layer;

	ShowContentTask(SceneContentLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		ViewGroup loadingLayer = (ViewGroup) layer.findViewById(R.id.main_loading_layer);
		loadingLayer.setVisibility(View.GONE);
		// When contentParent is null, only the loading layer changes.
		if (layer.contentParent != null && layer.contentParent.getVisibility() != View.VISIBLE)
			layer.contentParent.setVisibility(View.VISIBLE);
	}
}
