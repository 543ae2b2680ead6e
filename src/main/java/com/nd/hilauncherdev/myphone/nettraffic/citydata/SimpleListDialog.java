/*
 * Single-choice list dialog: onCreate sets an optional title and fills the list view with a
 * SelectAdapter over the given items. Choosing a row calls the selection callback and then closes
 * this dialog.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class SimpleListDialog extends Dialog {
	private final Context appContext;
	private final int titleRes;
	private final List items;
	private final SelectionCallback selectionCallback;

	SimpleListDialog(Context context, int themeResId, int title,
			Context appContext, List items, SelectionCallback searchCallback) {
		super(context, themeResId);
		this.titleRes = title;
		// appContext is used only by the adapter to inflate rows.
		this.appContext = appContext;
		this.items = items;
		this.selectionCallback = searchCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.net_traffic_simple_dialog);

		TextView title = (TextView) findViewById(R.id.dialog_title);
		// -1 means no title, so the title view is hidden.
		if (titleRes == -1) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(titleRes);
		}

		ListView listView = (ListView) findViewById(R.id.dialog_data);
		listView.setAdapter(new SelectAdapter(this, appContext, items,
				selectionCallback));

	}

}
