/*
 * Posted on the grid's handler when the first page has no items; it shows the empty-result view.
 */
package com.nd.hilauncherdev.myshop.theme.online;

class ResultEmptyTask implements Runnable
{
    final BaseOnlineThemeGrid grid;

    ResultEmptyTask(BaseOnlineThemeGrid grid)
    {
        this.grid = grid;
    }

    public void run()
    {
    	grid.showState(GridState.RESULT_EMPTY);
    }
}
