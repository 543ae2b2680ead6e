/*
 * Receives download broadcasts and pushes their state into the matching result of the local search
 * list. The broadcast's download_url is compared with the path of each result's appMarketItem
 * extra. The match gets the broadcast state, plus the progress when the state is 0. Its observers
 * are then notified so a bound row can redraw.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;

import java.util.Iterator;
import java.util.List;

/**
 * 网上应用下载接收广播
 *
 */
class DownloadReceiver extends BroadcastReceiver{

    final SearchAppTab tab;

    DownloadReceiver(SearchAppTab appTab)
    {
        super();
        tab = appTab;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String downloadUrl = intent.getStringExtra("download_url");
            if(downloadUrl != null)
            {
                // Broadcasts without a URL, or ones arriving while the list is null or empty, are
                // ignored.
                List list = tab.localAdapter.getItems();
                if(list != null && list.size() != 0)
                {
                    ObservableAppInfo appInfoItem = null;
                    // The scan does not stop at a match, so when two items share a path the last
                    // one wins.
                    for(Iterator iterator = list.iterator(); iterator.hasNext();)
                    {
                        SearchResultItem resultItem = (SearchResultItem)iterator.next();
                        ObservableAppInfo candidate = (ObservableAppInfo)resultItem.getExtra((Object) "appMarketItem");
                        if(candidate != null && downloadUrl.equals(candidate.getPath()))
                        {
                            appInfoItem = candidate;
                        }
                    }
                    if(appInfoItem != null)
                    {
                        // A broadcast without a state extra is treated as state 6.
                        int status = intent.getIntExtra("state", 6);
                        appInfoItem.setStatus(status);
                        if(status == 0)
                        {
                            int progress = intent.getIntExtra("progress", 0);
                            // Progress is read only for state 0 and stored through setIndex; a
                            // missing progress extra gives 0.
                            appInfoItem.setIndex(progress);
                        }
                        appInfoItem.notifyObservers();
                    } else
                    {
                        Log.i("SearchAppTab", "@@@@@ return by not found ResultItem @@@@@");
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Any exception inside the handler is logged as a warning instead of leaving
            // onReceive. This includes a result whose extra is not an ObservableAppInfo.
            Log.w("com.nd.hilauncherdev", (new StringBuilder("DownloadReceiver.onReceive exception:")).append(exception.toString()).toString());
        }
        return;
    }
}
