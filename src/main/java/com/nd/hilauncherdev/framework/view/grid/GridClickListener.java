/*
 * Receives taps on grid children; CustomizedGridView passes row, column, then index.
 */
package com.nd.hilauncherdev.framework.view.grid;

import android.view.View;

public interface GridClickListener {
	
	public void onItemClick(CustomizedGridView view, View item, int x, int y, int index);
}
