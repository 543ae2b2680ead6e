/*
 * Declares what a layout data source must provide: grid span and cell counts, item maps keyed by
 * layout or by screen, and setup calls.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import java.util.Map;

public interface MoveDeskDataSource {
    public void initialize();

    public void setListener(LauncherConfig listener);

    public void setCurrentScreen(int screen);

    public void apply();

    int[] getSpanCounts();

    int[] getCellCounts();

    Map getItemsByLayout();

    Map getItemsByScreen();

    void clear();

}
