package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleQuery;

/**
 * Runnable that saves one toggle's category and position through ToggleQuery, using the sliding view's context.
 */
class ToggleApplyTask implements Runnable {

    private final ToggleItem item;

ToggleApplyTask(SystemSwitchSlidingView view, ToggleItem toggle) {
		this.view = view;
		this.item = toggle;
	}

    @Override
public void run() {
		ToggleQuery.removeToggle(view.getContext(), item);
	}

    final SystemSwitchSlidingView view;

}
