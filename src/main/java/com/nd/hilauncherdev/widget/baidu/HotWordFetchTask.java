/*
 * Removes any queued runs of the provider's loadTask from loaderHandler, fetches hot keys from
 * SearchRemoteData and posts the list to the provider's resultHandler.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Message;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;

import java.util.ArrayList;
import java.util.List;

class HotWordFetchTask implements Runnable {
    final HotWordProvider provider;

    HotWordFetchTask(HotWordProvider _provider) {
        provider = _provider;
    }

    @Override
    public void run() {
        provider.loaderHandler.removeCallbacks(provider.loadTask);
        List appInfos = new ArrayList();

        // If the fetch throws, the empty list created above is posted, so the result handler
        // always receives a message.
        try {
            appInfos = SearchRemoteData.loadHotKeys();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.obj = appInfos;
        provider.resultHandler.sendMessage(msg);
    }
}
