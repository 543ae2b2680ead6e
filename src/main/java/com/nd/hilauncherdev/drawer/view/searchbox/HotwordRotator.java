/*
 * Supplies hotword batches by cycling a page index and fetching that page remotely.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;

class HotwordRotator implements HotwordProvider {
	
	final SearchView searchView;
	private int hotwordIndex;

	HotwordRotator(SearchView searchView) {
		this.searchView = searchView;
		hotwordIndex = 0;
	}

	@Override
	public String[] nextHotwords() {
		// The first call uses 1; later calls step and wrap at 15, so the indexes run 1, 2, ... 14,
		// 0, 1.
		if (hotwordIndex == 0) {
			hotwordIndex = 1;
		} else {
			hotwordIndex = (++hotwordIndex) % 15;
		}
		
		return SearchRemoteData.fetchHotWords(hotwordIndex);
	}

}
