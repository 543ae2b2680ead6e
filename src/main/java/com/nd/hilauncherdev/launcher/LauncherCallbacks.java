/*
 * Interface for a launcher-side host: bind or remove lists of items and widgets, receive the
 * Launcher, expose a search-box ResultsListener, and report busy state, messages and progress.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.drawer.view.searchbox.ResultsListener;

import java.util.List;

public interface LauncherCallbacks {

    void bindItems(List<ItemInfo> items);
    void bindWidgets(List<AppWidgetInfo> widgets);

    void removeItems(List<ItemInfo> items);

    void setLauncher(Launcher launcher);

    ResultsListener getSearchBox();

    boolean isBusy();

    void showMessage(String message);

    void updateProgress(float progress, boolean showMessage);
}
