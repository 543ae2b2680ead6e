/*
 * Receives fetched results on the provider's result handler and stores a non-null list in
 * SearchRemoteData.searchResults. It then reposts the provider's loadTask with a delay of
 * getRefreshTime() times 1000 ms, so a value of 600 gives 600000 ms. The repost also happens when
 * results are null, so fetching keeps repeating.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;

import java.util.List;

class HotWordHandler extends Handler {
    final HotWordProvider provider;
    HotWordHandler(HotWordProvider service) {
        provider = service;
    }
    @SuppressWarnings("unchecked")
    @Override
	public void handleMessage(Message msg) {
        List results = (List) msg.obj;
        final int delay = SearchRemoteData.getRefreshTime() * 1000;
        if (results != null) {
        	SearchRemoteData.searchResults = results;
        }
        provider.loaderHandler.postDelayed(provider.loadTask, delay);
    }
}
