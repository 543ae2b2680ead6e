/*
 * Runnable that, when posted and run, removes the given drag-layer view from its layer.
 */
package com.nd.hilauncherdev.maindock.view;

import com.nd.hilauncherdev.launcher.DragLayerView;

class MoveEndResetTask implements Runnable {

	private final DragLayerView dragLayer;

	MoveEndResetTask(DragLayerView dragLayer) {
		this.dragLayer = dragLayer;
	}

	@Override
	public void run() {
		dragLayer.removeFromLayer();
	}

}
