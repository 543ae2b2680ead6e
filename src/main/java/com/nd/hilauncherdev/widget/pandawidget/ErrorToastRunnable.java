package com.nd.hilauncherdev.widget.pandawidget;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class ErrorToastRunnable implements Runnable {

	final PandaWidgetPreviewImageView widget;

	ErrorToastRunnable(PandaWidgetPreviewImageView widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		ToastNotifier.showToast(widget.getContext(), 2131298614);
	}

}
