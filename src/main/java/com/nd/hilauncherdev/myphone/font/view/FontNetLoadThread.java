/*
 * Loads the next page of the font list on its own thread. On success it advances pageIndex and
 * posts a step to the view's handler. That step moves pendingList into fontList, clears
 * pendingList, refreshes the adapter and calls reloadList. On failure it sends -1 while the list
 * is empty and -300 otherwise, and in both cases it then sets the view as the list's scroll and
 * item-click listener.
 */
package com.nd.hilauncherdev.myphone.font.view;

class FontNetLoadThread extends Thread {
    final FontNetView netView;

    FontNetLoadThread(FontNetView view) {
        netView = view;
    }

    @Override
    public void run() {
        if (netView.loadNextPage()) {
            netView.pageIndex = netView.pageIndex + 1;
            // The page was parsed into pendingList; it joins the list that the adapter reads on
            // the main thread only.
            netView.handler.post(new Runnable() {
                @Override
                public void run() {
                    netView.fontList.addAll(netView.pendingList);
                    netView.pendingList.clear();
                    netView.adapter.notifyDataSetChanged();
                    netView.reloadList();
                }
            });
        } else {
            int i = netView.fontList.size() <= 0 ? -1 : -300;
            netView.handler.sendEmptyMessage(i);
        }
        netView.listView.setOnScrollListener(netView);
        netView.listView.setOnItemClickListener(netView);
    }
}
