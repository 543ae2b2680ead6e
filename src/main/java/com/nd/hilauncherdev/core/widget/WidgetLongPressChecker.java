/*
 * Runnable that performs the container's long click once, and only while the view is still
 * attached, focused and not reattached since recordAttachCount was last called.
 */
package com.nd.hilauncherdev.core.widget;

class WidgetLongPressChecker implements Runnable {
	
	final PandaWidgetViewContainer container;
	
	private int attachCount;

	WidgetLongPressChecker(PandaWidgetViewContainer container) {
		this.container = container;
	}

	public void recordAttachCount() {
		attachCount = container.getWindowAttachCount();
	}
	
	@Override
	public void run() {
		if (container.getParent() != null && container.hasWindowFocus()
				&& attachCount == container.getWindowAttachCount() && !container.longPressed) {
			if (container.performLongClick()) {
				container.longPressed = true;
			}
		}
	}

}
