/*
 * Posted on the grid's handler for an error result. On the first page it shows the network-failure
 * view; later pages keep the loaded grid visible. In either case a throttled toast reports the
 * failure.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

class NetworkFailureTask implements Runnable
{
    final BaseOnlineThemeGrid grid;

    NetworkFailureTask(BaseOnlineThemeGrid grid)
    {
        this.grid = grid;
    }

    public void run()
    {
    	if (grid.firstPage)
    		grid.showState(GridState.NETWORK_FAILURE);
    	else
    		grid.showState(GridState.SUEECSS);
    	
        ToastNotifier.showToastThrottled(grid.context,
                R.string.themeshop_network_failure);
    }
}
