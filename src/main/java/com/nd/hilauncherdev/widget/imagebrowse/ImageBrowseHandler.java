/*
 * Runs on the handler's thread and applies the loaders' results to the view. what 1 means the
 * image list is ready, what 2 carries a decoded drawable to show, and what 3 reports that the
 * current file is gone.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.nd.android.pandahome.hd.R;

class ImageBrowseHandler extends Handler {

	final ImageBrowseView view;
	
	ImageBrowseHandler(ImageBrowseView imageBrowseView) {
		view = imageBrowseView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 图片列表加载完成
		case 1:
			// With no images, the slideshow is hidden and the content layout is shown. Otherwise
			// file watching restarts for the new list and browsing starts at the first image.
			if (view.selectedPaths == null || view.selectedPaths.size() == 0) {
				view.slideContainer.setVisibility(View.GONE);
				view.contentLayout.setVisibility(View.VISIBLE);
				view.addLayout.setVisibility(View.GONE);
			} else {
				view.stopWatchingFiles();
				view.startWatchingFiles();
				view.lastPath = (String) view.selectedPaths.get(0);
				view.startBrowsing();
			}
			break;
		// 显示解码后的图片
		case 2:
			Drawable after = (Drawable) msg.obj;
			// Ignored once the view is stopped, so a late decode cannot repaint it.
			if (after != null && !view.stopped) {
				if (view.displayView.getBackground() != null) {
					// Clears the old drawable's callback so that it no longer points at the view.
					view.displayView.getBackground().setCallback(null);
				}

				view.displayView.setBackgroundDrawable(after);
			}
			break;
		// 图片文件不存在
		case 3:
			try {
				if (view.selectedPaths != null && view.selectedPaths.size() > 0) {
					// pendingMode is an int, so this removes by index the entry the slideshow last
					// advanced to.
					view.selectedPaths.remove(view.pendingMode);
					if (view.selectedPaths.size() <= 0) {
						view.onClear();
						Toast
								.makeText(view.context, R.string.image_browse_no_image,
										Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
