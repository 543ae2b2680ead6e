/*
 * Shows the fetch-error toast in the preview's context; the preview posts it when the real widget
 * view could not be built.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.android.pandahome.hd.R;

class ErrorToastRunnable implements Runnable {

	final PandaWidgetPreviewImageView widget;

	ErrorToastRunnable(PandaWidgetPreviewImageView widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		ToastNotifier.showToast(widget.getContext(), R.string.panda_widget_fetch_error);
	}

}
