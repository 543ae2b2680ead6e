/*
 * Click handler for a result row's add button. It makes sure the item has a position and records
 * it, then closes the results and fires a follow-up search on the item's label.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.result.PositionHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

class AddItemClickListener implements View.OnClickListener {
	
	final SearchResultAdapter adapter;
	private final SearchResultItem item;

	AddItemClickListener(SearchResultAdapter adapter, SearchResultItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The position is resolved only once; a later click reuses the one already stored on the
		// item.
		if (item.getPositionInfo() == null) {
			PositionHolder info = adapter.searchView.actionHandler.resolveResult(item);
			// A null position means no slot was found, so the user sees the desktop-full toast and
			// nothing is recorded.
			if (info == null) {
				String message = adapter.searchView.getContext().getResources()
						.getString(R.string.ld_launcher_desktop_full);
				Toast.makeText(adapter.searchView.getContext(), message, Toast.LENGTH_SHORT).show();
				return;
			}
			
			item.setPositionInfo(info);
		}
		
		// The hotword and history are saved before the results are hidden, and the search on the
		// item's label runs last.
		adapter.searchView.appHandler.addHotword(item.getPositionInfo());
		adapter.searchView.actionHandler.saveHistory(item, "searchbox");
		adapter.searchView.hideResults();
		
		SearchRequestBuilder.executeSearch(
				adapter.searchView.getContext(), item.getLabel(), 1, 1);
    }

}
