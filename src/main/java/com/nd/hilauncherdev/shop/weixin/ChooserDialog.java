/*
 * Dialog that shows a title and a list of share choices, plus a cancel control that only closes
 * it. Its content is built in onCreate, so the list adapter exists only once the dialog is shown.
 * The adapter writes the picked item back into selectedItem, and selectedList is handed to the
 * listener alongside it.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import com.nd.android.pandahome.hd.R;

class ChooserDialog extends Dialog {

	private final int titleResId;

	private final Context context;
	
	private final List items;
	
	private final SelectionListener listener;
	
	ShareItem selectedItem; 
	
	List selectedList = new ArrayList();
	
	/**
	 * Takes two contexts: the first, together with the theme, goes to Dialog, and the second is
	 * kept for the adapter's layout inflater. ChooserDialogs passes the same context for both.
	 */
	ChooserDialog(Context context, int theme, final int titleResId,Context context2, List items, SelectionListener listener) {
		super(context, theme);
		this.titleResId = titleResId;
		this.context = context2;
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shop_v2_share_wx_dialog);
		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		titleView.setText(this.titleResId);
		final ListView list = (ListView) findViewById(R.id.dialog_data);
		list.setAdapter(new ChooserAdapter(this, context, items, listener));
		findViewById(R.id.dialog_cancel).setOnClickListener(new DismissClickListener(this));	
	}
	
}
