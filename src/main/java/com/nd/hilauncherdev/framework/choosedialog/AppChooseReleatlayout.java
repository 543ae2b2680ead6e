/*
 * A RelativeLayout that, while a theme empty icon exists and icon masking is enabled, draws its
 * children into an offscreen layer and then composites it back.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class AppChooseReleatlayout extends RelativeLayout {

	public AppChooseReleatlayout(Context context) {

		super(context);
	}

	public AppChooseReleatlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AppChooseReleatlayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The value -1 marks that no layer was saved, so the restore runs only after a saveLayer;
		// the conditions are checked again after drawing.
		int restoreCount = -1;
		if (ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
			restoreCount = canvas.saveLayer(getLeft(), 0, getRight(), getBottom(), null,
					Canvas.ALL_SAVE_FLAG);
		}
		super.dispatchDraw(canvas);
		if (restoreCount != -1 && ThemeStorage.emptyIcon != null && PersonalSettings.getInstance().isIconMaskEnabled()) {
			canvas.restoreToCount(restoreCount);
		}
	}
}
