package com.nd.hilauncherdev.widget.systemtoggler.view;

import java.util.List;

import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleQuery;

/**
 * Runnable that saves the category and position of every toggle in the given list in one ToggleQuery call.
 */
class ToggleListApplyTask implements Runnable {

    private final List list;

ToggleListApplyTask(SystemSwitchSlidingView view, List itemList) {
		this.view = view;
		this.list = itemList;
	}

    @Override
public void run() {
		ToggleQuery.removeToggles(view.getContext(), list);
	}

    final SystemSwitchSlidingView view;

}
