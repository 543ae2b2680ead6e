/*
 * Async task that loads hotwords through the cloud box's listener on a worker thread and then
 * shows them. Before it starts, the box switches to its loading state. When it finishes, the box
 * shows the cloud and hands the list to the cloud view.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;

import java.util.List;

class HotwordLoadTask2 extends AsyncTask {
    final NavigationHotwordCloudBox box;

    HotwordLoadTask2(NavigationHotwordCloudBox hotwordCloudBox) {
        this.box = hotwordCloudBox;
    }

    protected List loadHotwords(Integer... integerArr) {
        return this.box.listener.loadHotwords();
    }

    protected void showHotwords(List list) {
        this.box.showCloud();
        this.box.cloudView.setItems(list);
    }

    /**
     * The raw AsyncTask callbacks delegate to the typed helpers, so arguments passed to execute
     * must be Integers even though they go unused.
     */
    protected Object doInBackground(Object[] params) {
        return loadHotwords((Integer[]) params);
    }

    protected void onPostExecute(Object result) {
        showHotwords((List) result);
    }

    protected void onPreExecute() {
        this.box.showLoadingState();
        super.onPreExecute();
    }
}
