/*
 * On a click, asks the owner's item handler for the data source's current page unless the owner's
 * hasMore flag is set, and then sets that flag.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ListItemClickListener implements View.OnClickListener {
	final ListViewHelper owner;

	ListItemClickListener(ListViewHelper owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		PageManager source = owner.dataSource;
		int positionToRequest;
		if (owner.hasMore){
			positionToRequest = -1; // invalid
		}else{
			// getCurrentPage returns -1 once every entry is loaded, so the click then requests
			// nothing.
			positionToRequest = source.getCurrentPage();
		}

		if (positionToRequest >= 0) {
			owner.itemHandler.onPositionChanged(positionToRequest);
			owner.setHasMore(true);
		}
	}
}
