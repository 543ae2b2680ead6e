/*
 * Pauses a MediaBaseAdapter's thumbnail loader while its list is dragged or flung. When scrolling
 * stops, it gives the loader the range of visible positions and resumes it.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.AbsListView;

class AdapterScrollListener implements android.widget.AbsListView.OnScrollListener {
	final MediaBaseAdapter adapter;

	AdapterScrollListener(MediaBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
				adapter.getLoader().pause();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
			    // listView is set only by the two-argument adapter constructor, which is also the
			    // one that registers this listener.
			    int first = adapter.listView.getFirstVisiblePosition();
				int last = adapter.listView.getLastVisiblePosition();
                // Clamps the last position to the last index. With 10 items and a last visible
                // position of 12, the range ends at 9; with no items it becomes -1.
                last = last >= adapter.getCount() ? adapter.getCount() - 1 : last;
                adapter.getLoader().setVisibleRange(first, last);
                adapter.getLoader().resume();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
				adapter.getLoader().pause();
				break;
			default :
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
