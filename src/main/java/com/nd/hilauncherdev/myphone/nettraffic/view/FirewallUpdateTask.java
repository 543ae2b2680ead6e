/*
 * Finishes a firewall load on the handler's thread. It shows the no-root tip when root is missing,
 * hides the loading views, and binds the reordered app list to the list view.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;

/**
 * UI更新
 */
class FirewallUpdateTask implements Runnable {

    final FirewallLoadTask loader;

    FirewallUpdateTask(FirewallLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.view.hasRoot) {
            loader.view.noRootTipView.setVisibility(View.GONE);
        } else {
            loader.view.noRootTipView.setVisibility(View.VISIBLE);
        }
        if (loader.view.loadingHolder != null) {
            loader.view.loadingHolder.setVisibility(View.GONE);
        }
        loader.view.loadingView.setVisibility(View.GONE);
        loader.view.listView.setVisibility(View.VISIBLE);
        // The list is reordered before it is handed to the adapter, and a single adapter is
        // created once and reused on later loads.
        loader.view.reorderList();
        if (loader.view.adapter == null) {
            loader.view.adapter = new FirewallAdapter(loader.view);
        }
        loader.view.adapter.setItems(loader.view.appList);
        loader.view.listView.setAdapter(loader.view.adapter);
        loader.view.adapter.notifyDataSetChanged();
    }
}
