/*
 * Callbacks the receivers in the Receiver package use to make their owner redraw counts, icons,
 * masks or names.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview;

public interface HintRefreshListener {
	void onRefresh();

	void onHintCountChanged(int count);

	void onIconRefresh();

	void onNewMaskRefresh();

	void onDynamicIconRefresh();

	void onAppNameRefresh();
}
