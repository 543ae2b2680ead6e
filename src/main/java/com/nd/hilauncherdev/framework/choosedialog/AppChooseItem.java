/*
 * Holds one app offered in the choose dialog together with its checked flag, as a non-selectable
 * sliding item of view type 0.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class AppChooseItem implements SlidingItem {
	public ShortcutInfo2 appInfo;
	public boolean selected = false;

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public void setViewType(int viewType) {
		
	}

}
