/*
 * Stores one layer per IconLayer in a SparseArray keyed by ordinal. Because SparseArray keeps its
 * keys sorted, the layers are painted in ascending ordinal order.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.base;

import android.graphics.Canvas;
import android.util.SparseArray;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconPainter;

public class DrawStrategyManager {

	private SparseArray strategies;

	private IconPainter owner;
	
	public DrawStrategyManager() {
		this.strategies = new SparseArray();
	}
	
	public DrawStrategy getStrategy(IconLayer type) {
		return (DrawStrategy)strategies.get(type.ordinal());
	}
	
	public void draw(Canvas canvas) {

		int state = -1;
		// The owner draws itself right after its own layer, if that layer is registered.
		for (int i = 0; i < strategies.size(); ++i) {
						
			int type = strategies.keyAt(i);
			DrawStrategy strategy = (DrawStrategy)strategies.get(type);
			
			strategy.draw(canvas);
			
			// the owner draws itself right after its own layer and hands back a save count to restore
			if (owner != null) {
				if (type == owner.getLayer().ordinal()) {
					state = owner.drawOwnLayer(canvas);
				}
			}
		}
		
		// The saved count is restored only after every layer is drawn; -1 means the owner never
		// drew.
		if (state != -1)
			canvas.restoreToCount(state);
	}
	
	public void addStrategy(DrawStrategy strategy) {
		// Adding a second layer of the same type replaces the first.
		strategies.put(strategy.getType().ordinal(), strategy);
	}

	public void setOwner(IconPainter owner) {
		this.owner = owner;
	}
}
