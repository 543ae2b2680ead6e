/*
 * Contract through which loader tasks deliver results: readiness queries, item bind and remove
 * calls, widget binding, and load start and finish notifications.
 */
package com.nd.hilauncherdev.launcher;

import java.util.List;

public interface LoaderCallback {
	boolean isBindingReady();
	boolean isDrawerOpen();
	void removeItems(final List items);
	void bindAllItems(final List items);
	void bindItems(final List items);
	void bindItemsAt(final List items, int start, int end);
	void removePackage(String title);
	void bindFolderItems(final List items, String title);
	void bindWidget(final AppWidgetInfo info);
	void onLoadStarted();
	void onLoadFinished();
}
