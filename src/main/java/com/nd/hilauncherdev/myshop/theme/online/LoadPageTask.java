/*
 * Runnable that requestPage hands to ThreadUtils. It carries the page number and size into
 * grid.prepareLoad, where subclasses fetch the page.
 */
package com.nd.hilauncherdev.myshop.theme.online;

class LoadPageTask implements Runnable
{
    final BaseOnlineThemeGrid grid;
    private final int pageNumber;
    private final int pageSize;

    LoadPageTask(BaseOnlineThemeGrid grid, int pageNumber, int pageSize)
    {
        this.grid = grid;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public void run()
    {
        grid.prepareLoad(pageNumber, pageSize);
    }
}
