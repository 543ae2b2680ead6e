/*
 * Routes messages from the blur work to the layer: what 1 fades the blurred layer in only once it
 * reports ready, 2 fades it out, 3 just redraws.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.os.Handler;
import android.os.Message;

class BlurHandler extends Handler {
	final WallpaperBlurLayer layer;
	
	BlurHandler(WallpaperBlurLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// done
			if (layer.isReady()) {
				layer.cancelAnimation();
				layer.fadeIn();
			}
			break;
		case 2:
			layer.cancelAnimation();
			layer.fadeOut();
			break;
		case 3: // refresh
			layer.invalidate();
			break;
		}
	}
	
}
