/*
 * Moves the slideshow on by one image when the step broadcast arrives, unless paused; two other
 * broadcasts set and clear the pause flag.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import com.nd.android.pandahome.hd.R;

class SlideshowReceiver extends BroadcastReceiver {

	final ImageBrowseView view;
	
	SlideshowReceiver(ImageBrowseView imageBrowseView) {
		view = imageBrowseView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			if (action.equals("com.nd.hilauncherdev.widget.image.sliding_show_action")
					&& view.paused == false) {

				// Steps with wraparound: with 3 images, index 2 steps to 3, which is reset to 0.
				// An empty list clears the view instead.
				view.pendingMode++;
				if (view.selectedPaths != null && view.selectedPaths.size() > 0) {
					if (view.pendingMode >= view.selectedPaths.size())
						view.pendingMode = 0;

					// Holds the list's lock while it picks the path and starts the decode, so the
					// list does not change between the two.
					synchronized (view.selectedPaths) {
						view.lastPath = (String) view.selectedPaths.get(view.pendingMode);
						view.loadImagesInBackground();
					}
				} else {
					view.onClear();
					Toast
							.makeText(view.context, R.string.image_browse_no_image,
									Toast.LENGTH_SHORT).show();
				}
			} else if (action.equals("com.nd.android.pandahome.external.spring.on")) {
				view.paused = true;
			} else if (action.equals("com.nd.android.pandahome.external.spring.off")) {
				view.paused = false;
			}
		}
	}
}
