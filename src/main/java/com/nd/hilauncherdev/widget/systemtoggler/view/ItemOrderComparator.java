package com.nd.hilauncherdev.widget.systemtoggler.view;

import java.util.Comparator;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * Orders sliding items by ascending position. Both arguments must be SlidingItem, or the cast
 * throws.
 */
class ItemOrderComparator implements Comparator {

ItemOrderComparator(SystemSwitchSlidingView view) {
		this.view = view;
	}

public int compareItems(SlidingItem c1, SlidingItem c2){
		// Subtraction can overflow for positions far apart in sign, which would flip the result.
		return c1.getPosition() - c2.getPosition();
	}

    @Override
public int compare(Object lhs, Object rhs) {
		return compareItems((SlidingItem) lhs, (SlidingItem) rhs);
	}

    final SystemSwitchSlidingView view;

}
