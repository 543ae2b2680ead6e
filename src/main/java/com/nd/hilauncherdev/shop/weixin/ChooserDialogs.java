/*
 * Single static entry point that builds a ChooserDialog with the custom dialog style and shows it
 * right away.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;

import java.util.List;
import com.nd.android.pandahome.hd.R;

public class ChooserDialogs {

	public static void show(Context context, int titleResId, List items,SelectionListener listener){
		ChooserDialog dialog = new ChooserDialog(context, R.style.Theme_CustomDialog, titleResId, context, items, listener);
		dialog.show();
	}
}
