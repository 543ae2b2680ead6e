/*
 * Tracks list scrolling for PhotoAdapter; while the list moves, loading stays true and getView
 * starts no thumbnail loads.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.AbsListView;

class PhotoScrollListener implements AbsListView.OnScrollListener {
  final PhotoAdapter adapter;

  PhotoScrollListener(PhotoAdapter photoAdapter) {
    this.adapter = photoAdapter;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // 0 is SCROLL_STATE_IDLE; rebinding then lets visible rows that still lack an icon start
    // loading.
    if (scrollState == 0) {
      adapter.loading = false;
      adapter.notifyDataSetChanged();
    } else {
      adapter.loading = true;
    }
  }
}
