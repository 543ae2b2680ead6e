/*
 * Delayed long-press step: while pendingFlag is set it sets cancelFlag and, if editMode and
 * pressed are true and pressedState is false, hands the long click to slidingView.
 */
package com.nd.hilauncherdev.app.view;

class LongClickRunnable implements Runnable {

	final EditableIconView view;

	LongClickRunnable(final EditableIconView view) {
		this.view = view;
	}

	@Override
	public void run() {
		synchronized (view.pendingFlag) {
			if (view.pendingFlag.get()) {
				view.cancelFlag.set(true);
				if (view.editMode && view.pressed && !view.pressedState) {
					if(view.slidingView != null){
						view.slidingView.onLongClick(view);
					}
				}
			}
		}
	}
}
