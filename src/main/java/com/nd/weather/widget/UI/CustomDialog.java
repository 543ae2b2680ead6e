/*
 * Thin Dialog subclass built with a theme resource; DialogBuilder creates it with the Dialog style
 * and its own layout.
 */
package com.nd.weather.widget.UI;

import android.app.Dialog;
import android.content.Context;

public final class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
	    
		super(context,theme);
	}
	
}
