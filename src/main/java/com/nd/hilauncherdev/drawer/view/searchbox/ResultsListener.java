/*
 * Callback that receives a list of search results when they are ready.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import java.util.List;

public interface ResultsListener {
    
	void onResults(List results);
}
